/*
 * Flattens a nested JSON resource tree into a map from treecode to node JSON and writes that map
 * into the TreeCodeRecord table. insert2DB is the entry point. It runs parseTree on a copy of the
 * root. parseTree recurses by building one ResourceObjectAsset for each entry under items and
 * under title left and right items, and merges each child's map upward. Each stored node has its
 * nested items replaced by childtreecodelist and gains a filter string and an
 * OFFSPRING_CONTAINS_FC_1120 flag, both gathered from its items subtree. A node whose parent
 * treecode equals ROOT_NODE also saves its filter to common settings.
 */
package net.zenvotro.component.resmgr.object;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.zenvotro.component.resmgr.db.TreeCodeRecord;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceObjectAsset extends ResourceObjBase {
    
    /**
     * Treecodes of the direct children under items, in array order, written into this node's JSON
     * as childtreecodelist.
     */
    private ArrayList<String> mChildTreeCode = new ArrayList<String>();
    private String mTreeCode;
    private String mParentTreeCode;
    /**
     * parseTree edits this object in place: items is removed, childtreecodelist, filter and
     * OFFSPRING_CONTAINS_FC_1120 are added, and title left and right items shrink to their
     * treecodes.
     */
    private JSONObject mObject;
    /**
     * String flag, "0" or "1". It becomes "1" when this node has fc FC_1120 or any child reached
     * through items reports "1". Title items never feed it, and nothing here sets it back to "0".
     */
    private String mOffspringContainsFC1120 = "0";
    private static final boolean PARSETITLE = false;
    /**
     * Maps a treecode to the serialized JSON of this node and of every treecoded descendant under
     * items and title. When two nodes share a treecode, the entry stored first is kept.
     */
    public HashMap<String, String> treecodeJsonmap;
    
    private ResourceObjData mResData;
    /**
     * Concatenated filter text of this node and its items subtree, built only through addFilter.
     */
    private String mFilter;
    
    /**
     * Keeps the given object itself, not a copy, and starts with an empty filter and an empty map
     * for parseTree to fill.
     */
    public ResourceObjectAsset(Context context, JSONObject obj) {
        super(context);
        mObject = obj;
        mFilter = "";
        treecodeJsonmap = new HashMap<String, String>();
    }
    
    /**
     * Appends only non-empty text that is not already present as a substring. Example: with
     * mFilter "ab", "b" is skipped because "ab" contains it, while "c" gives "abc".
     */
    private void addFilter(String filter) {
        if (!TextUtils.isEmpty(filter) && !mFilter.contains(filter)) {
            mFilter += filter;
        }
    }
    
    /**
     * One-way latch that moves the flag from "0" to "1" when a child reports "1". Every other
     * combination leaves it unchanged.
     */
    private void setContains_FC_1120(String offspringContainsFC1120) {
        
        if (TextUtils.equals("0", mOffspringContainsFC1120) && TextUtils.equals("1", offspringContainsFC1120)) {
            mOffspringContainsFC1120 = "1";
        }
    }
    
    /**
     * Rebuilds the whole map from mObject and then replaces the table contents. Rows from earlier
     * runs do not survive. The walk rewrites the JSON it parses, so it runs on a copy and mObject
     * keeps every descendant for a later call.
     */
    public void insert2DB() throws JSONException {

        // Both collections are fields that outlive a run, so without clearing them treecodes from
        // an earlier parse would be written again.
        treecodeJsonmap.clear();
        mChildTreeCode.clear();

        JSONObject tree = mObject;
        mObject = new JSONObject(tree.toString());
        parseTree();
        mObject = tree;
        
        TreeCodeRecord rr = new TreeCodeRecord();
        rr.clearTable();
        rr.addToTable(treecodeJsonmap);
    }
    
    private void parseTree() {
        // Starts from empty so that parsing the same instance again does not append to the
        // previous filter.
        mFilter = "";
        
        try {
            mResData = new ResourceObjData(mObject, mContext);
        } catch (JSONException e) {
            WinLog.e(e);
        }
        
        // The node's own filter goes in first, so it leads the string. A null, which occurs when
        // no ResourceObjData was ever built, is ignored by addFilter.
        addFilter(mResData == null ? null : mResData.getFilter());
        
        if (mObject.has("treecode")) {
            try {
                mTreeCode = mObject.getString("treecode");
            } catch (JSONException e) {
                WinLog.e(e);
            }
        }
        // Without a treecode the node stores nothing and rewrites nothing, but the filter gathered
        // above still reaches a parent through mFilter.
        if (!TextUtils.isEmpty(mTreeCode)) {
            
            if(mObject.has("fc")){
                String fccode = null;
                try {
                    fccode = mObject.getString("fc");
                } catch (JSONException e) {
                    WinLog.e(e);
                }
                if(TextUtils.equals(fccode, "FC_1120")){
                    mOffspringContainsFC1120 = "1";
                }
            }
            
            //放title的各个item的treecode到map中
            if (mObject.has("title")) {
                JSONObject titleObj;
                try {
                    titleObj = mObject.getJSONObject("title");
                    if (titleObj.has("left")) {
                        JSONObject leftObj;
                        try {
                            leftObj = titleObj.getJSONObject("left");
                            if (leftObj.has("items")) {
                            String data = leftObj.getString("items");
                                // getString returns the array's JSON text, so an empty array shows
                                // up as "[]" and is left untouched.
                                if(!data.equals("[]")){
                                    ArrayList<String> leftlist = new ArrayList<String>();
                                    JSONArray itemsArray = leftObj.getJSONArray("items");
                                    for (int i = 0; i < itemsArray.length(); i++) {
                                        JSONObject jo;
                                        try {
                                            jo = (JSONObject)itemsArray.get(i);
                                            
                                            if (jo.has("treecode")) {
                                                String tc = jo.getString("treecode");
                                                leftlist.add(tc);
                                            }
                                            // Each title item is parsed as a full subtree on its
                                            // own instance. Only its map entries are merged here,
                                            // so its filter and FC_1120 flag never reach this
                                            // node.
                                            ResourceObjectAsset roassets = new ResourceObjectAsset(mContext, jo);
                                            roassets.parseTree();
                                            putAll(treecodeJsonmap, roassets.treecodeJsonmap);
                                        } catch (JSONException e) {
                                            WinLog.e(e);
                                        }
                                    }
                                    // The stored title keeps only the items' treecodes. An item
                                    // without a treecode is still parsed but adds nothing to this
                                    // list.
                                    leftObj.put("items", new JSONArray(leftlist));    
                                }
                            }
                        } catch (JSONException e) {
                            WinLog.e(e);
                        }
                    }
                    
                    if (titleObj.has("right")) {
                        JSONObject rightobj;
                        try {
                            rightobj = titleObj.getJSONObject("right");
                            if (rightobj.has("items")) {
                                String data = rightobj.getString("items");
                                if(!data.equals("[]")){
                                    ArrayList<String> rightlist = new ArrayList<String>();
                                    JSONArray itemsArray = rightobj.getJSONArray("items");
                                    for (int i = 0; i < itemsArray.length(); i++) {
                                        JSONObject jo;
                                        try {
                                            jo = (JSONObject)itemsArray.get(i);
                                            
                                            if (jo.has("treecode")) {
                                                String tc = jo.getString("treecode");
                                                rightlist.add(tc);
                                            }
                                            ResourceObjectAsset roassets = new ResourceObjectAsset(mContext, jo);
                                            roassets.parseTree();
                                            putAll(treecodeJsonmap, roassets.treecodeJsonmap);
                                        } catch (JSONException e) {
                                            WinLog.e(e);
                                        }
                                    }
                                    rightobj.put("items", new JSONArray(rightlist));    
                                }
                            }
                        } catch (JSONException e) {
                            WinLog.e(e);
                        }
                    }
                    mObject.put("title", titleObj);
                } catch (JSONException e) {
                    WinLog.e(e);
                }
            }
            
            // Read only for the ROOT_NODE check at the end of the walk.
            if (mObject.has("ptreecode")) {
                try {
                    mParentTreeCode = mObject.getString("ptreecode");
                } catch (JSONException e) {
                    WinLog.e(e);
                }
            }
            if (mObject.has("items")) {
                JSONArray itemsArray = null;
                try {
                    itemsArray = mObject.getJSONArray("items");
                } catch (JSONException e) {
                    WinLog.e(e);
                }
                int len = (itemsArray == null)? 0 : itemsArray.length();
                for(int i = 0; i < len; i++) {
                    try {
                        // Each child gets a fresh instance, so its fields start empty; the
                        // recursion goes as deep as the items nesting.
                        ResourceObjectAsset resObj = new ResourceObjectAsset(mContext, (JSONObject)itemsArray.get(i));
                        resObj.parseTree();
                        // Filters accumulate in depth-first order. Example: own filter "x", first
                        // child "y", second child "xy". After the first child mFilter is "xy", and
                        // the second is skipped because "xy" is already contained.
                        addFilter(resObj.mFilter);
                        mChildTreeCode.add(resObj.mTreeCode);//放每个子节点到父节点
                        putAll(treecodeJsonmap, resObj.treecodeJsonmap);//放子节点下的所有子节点到父节点
                        
                        setContains_FC_1120(resObj.mOffspringContainsFC1120);
                    } catch (JSONException e) {
                        WinLog.e(e);
                    }
                }
                // Nested children are replaced by their treecodes, so each stored row holds only
                // its own fields and reaches its children through their own rows.
                mObject.remove("items");
                try {
                    mObject.put("childtreecodelist", new JSONArray(mChildTreeCode));
                } catch (JSONException e) {
                    WinLog.e(e);
                }
            }
            
            try {
                mObject.put("filter", mFilter);
            } catch (JSONException e) {
                WinLog.e(e);
            }
            try {
                mObject.put("OFFSPRING_CONTAINS_FC_1120", mOffspringContainsFC1120);
            } catch (JSONException e) {
                WinLog.e(e);
            }
            // Runs after the children were merged. If a descendant already stored this treecode,
            // that descendant's entry is kept and this node's JSON is not stored.
            if (!treecodeJsonmap.containsKey(mTreeCode)) {
                treecodeJsonmap.put(mTreeCode, mObject.toString());
            }
            
            // ROOT_NODE comes from ResourceObjBase. For a node directly under it, the aggregated
            // filter is also saved in common settings under this node's treecode.
            if (ROOT_NODE.equals(mParentTreeCode)) {
                UtilsSharedPreferencesCommonSetting.setStringValue(mTreeCode, mFilter);
            }
        }
    }
    
    /**
     * Copies only keys that are absent from rootmap, so entries already present win. Example:
     * rootmap {a:1} and newmap {a:2, b:3} give {a:1, b:3}.
     */
    private void putAll(HashMap<String, String> rootmap, HashMap<String, String> newmap) {
        for (Map.Entry<String, String> entry : newmap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!rootmap.containsKey(key)) {
                rootmap.put(key, value);
            }
        }
    }
    
}
