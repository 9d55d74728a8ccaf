/*
 * Flattens a nested resource JSON tree into one JSON string per treecode, ready to store in the
 * record table. parse recurses into each object under "items" and under the title's left and right
 * "items". It replaces those nested objects with treecode references and merges each child's
 * treecode-to-JSON map into this node's map. Filters and the FC_1120 flag are folded upward from
 * "items" children only. After parse, update2DB writes the map to the table, updating existing
 * rows and adding new ones, and evicts the matching ResourceObject cache entries.
 */
package net.zenvotro.component.resmgr.object;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.zenvotro.component.resmgr.db.TreeCodeRecord;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceObject393 extends ResourceObjBase {
    private static final boolean PARSETITLE = false;
    private JSONObject mObject;
    private ArrayList<String> mChildTreeCode;
    private String mTreeCode;
    private String mParentTreeCode;
    private String mFilter;
    /**
     * Starts at "0" and is raised to "1" by this node's own fc or by any "items" child.
     */
    private String mOffspringContainsFC1120 = "0";

    //treecode json map
    private HashMap<String, String> mTreecodeJsonmap = new HashMap<String, String>();

    public ResourceObject393(Context context, JSONObject object) {
        super(context);

        mObject = object;
        mFilter = "";
        mChildTreeCode = new ArrayList<String>();
    }


    /**
     * Same rule as in ResourceObject: text already contained in mFilter is not appended again.
     */
    private void addFilter(String filter) {
        if (!TextUtils.isEmpty(filter)) {
            if (!mFilter.contains(filter)) {
                mFilter += filter;
            }
        }
    }

    private void setContains_FC_1120(String containsFC1120) {
        if (TextUtils.equals("0", mOffspringContainsFC1120)
                && TextUtils.equals("1", containsFC1120)) {
            mOffspringContainsFC1120 = "1";
        }
    }
    public HashMap<String, String> getTreecodeJsonmap(){
        return mTreecodeJsonmap;
    }

    /**
     * Must follow parse, which fills the map. Rows that already hold non-empty JSON are updated
     * one by one and their cached ResourceObject is dropped. The rest are inserted in one
     * addToTable call. Finally this node's own cache entry is dropped.
     */
    public void update2DB(){
        WinLog.t();
        HashMap<String, String> map = new HashMap<String, String>();
        TreeCodeRecord rcr = new TreeCodeRecord();
        Set<Map.Entry<String, String>> entrys = mTreecodeJsonmap.entrySet();
        for (Map.Entry<String, String> entry : entrys)
        {
            WinLog.t();
            String tc = entry.getKey();
            String content = entry.getValue();
            if (isExistInDB(tc)) {
                WinLog.t(tc);
                rcr.update(tc, content);
                ResourceObject.clearCache(tc);
                WinLog.t(tc);
            }
            else{
                map.put(tc, content);
            }
        }
        WinLog.t();
        rcr.addToTable(map);
        ResourceObject.clearCache(mTreeCode);
    }

    /**
     * Clears the map and the filter first, so a new call rebuilds them from the current JSON.
     */
    public void parse() throws JSONException {
        mTreecodeJsonmap.clear();
        mFilter = "";
        // 先解析资源一般数据
        ResourceObjData resData = new ResourceObjData(mObject, mContext);
        addFilter(resData.getFilter());
        //get tree code
        if (mObject.has("treecode")) {
            mTreeCode = mObject.getString("treecode");
        }

        //set contains FC_1120
        if (mObject.has("fc")) {
            String fccode = mObject.getString("fc");
            if (TextUtils.equals(fccode, "FC_1120")) {
                mOffspringContainsFC1120 = "1";
            }
        }

        //get parent tree code
        if (mObject.has("ptreecode")) {
            mParentTreeCode = mObject.getString("ptreecode");
        }

        //parse title
        if (mObject.has("title")) {

            try {
                JSONObject titleObj = mObject.getJSONObject("title");

                //parse left
                if (titleObj.has("left")) {
                    try {
                        JSONObject leftObj = titleObj.getJSONObject("left");
                        if (leftObj.has("items")) {
                            String data = leftObj.getString("items");
                            // getString returns the array's text, so an empty array compares equal
                            // to "[]" and is left untouched.
                            if (!data.equals("[]")) {
                                ArrayList<String> leftlist = new ArrayList<String>();
                                JSONArray itemsArray = leftObj.getJSONArray("items");
                                for (int i = 0; i < itemsArray.length(); i++) {
                                    try {
                                        // An item that is not an object is logged and skipped. An
                                        // item without a treecode is still parsed but leaves no
                                        // reference in the list.
                                        JSONObject jo = (JSONObject )itemsArray.get(i);
                                        if (jo.has("treecode")) {
                                            String tc = jo.getString("treecode");
                                            leftlist.add(tc);
                                        }
                                        ResourceObject393 ro393 = new ResourceObject393(mContext, jo);
                                        ro393.parse();
                                        putAll(mTreecodeJsonmap, ro393.mTreecodeJsonmap);
                                    }
                                    catch (JSONException ex) {
                                        WinLog.e(ex);
                                    }
                                    catch (ClassCastException ex) {
                                        WinLog.e(ex);
                                    }
                                }
                                // The nested objects are replaced by their treecodes, since each
                                // one is stored as its own row.
                                leftObj.put("items", new JSONArray(leftlist));
                            }
                        }
                    }
                    catch (JSONException ex) {
                        WinLog.e(ex);
                    }

                }

                //parse right
                if (titleObj.has("right")) {
                    try {
                        JSONObject rightobj = titleObj.getJSONObject("right");
                        if (rightobj.has("items")) {
                            String data = rightobj.getString("items");
                            if (!data.equals("[]")) {
                                ArrayList<String> rightlist = new ArrayList<String>();

                                JSONArray itemsArray = rightobj.getJSONArray("items");
                                for (int i = 0; i < itemsArray.length(); i++) {
                                    try {
                                        JSONObject jo = (JSONObject )itemsArray.get(i);
                                        if (jo.has("treecode")) {
                                            String tc = jo.getString("treecode");
                                            rightlist.add(tc);
                                        }
                                        ResourceObject393 ro393 = new ResourceObject393(mContext, jo);
                                        ro393.parse();
                                        putAll(mTreecodeJsonmap, ro393.mTreecodeJsonmap);
                                    } catch (JSONException ex) {
                                        WinLog.e(ex);
                                    } catch (ClassCastException ex) {
                                        WinLog.e(ex);
                                    }
                                }
                                rightobj.put("items", new JSONArray(rightlist));
                            }
                        }
                    }
                    catch (JSONException ex) {
                        WinLog.e(ex);
                    }

                }

                mObject.put("title", titleObj);
            }
            catch (JSONException ex) {
                WinLog.e(ex);
            }

        }

        //parse items
        if (mObject.has("items")) {
            // Each child's filter and FC flag are merged in, and its treecode is appended to the
            // child list in array order. A child whose parse throws a JSONException is logged and
            // left out.
            JSONArray itemsArray = mObject.getJSONArray("items");
            for (int i = 0; i < itemsArray.length(); i++) {
                try {
                    ResourceObject393 resObj = new ResourceObject393(mContext, (JSONObject)itemsArray.get(i));
                    resObj.parse();

                    addFilter(resObj.mFilter);
                    mChildTreeCode.add(resObj.mTreeCode);
                    putAll(mTreecodeJsonmap, resObj.mTreecodeJsonmap);

                    //set OFFSPRING_CONTAINS_FC_1120
                    setContains_FC_1120(resObj.mOffspringContainsFC1120);
                }
                catch (JSONException ex) {
                    WinLog.e(ex);
                }

            }

            // The nested children are dropped from this node's JSON; childtreecodelist refers to
            // them instead.
            mObject.remove("items");
        }

        //put child treecode
        if ((mChildTreeCode.size() == 0) && !resData.isLeaf()) {
            try {
                ResourceObject ro = ResourceObject.get(mTreeCode);

                mObject.put("childtreecodelist", new JSONArray(ro.getAllChilds()));
            } catch (NotExistInDBException ex) {
                WinLog.e(ex);
            } catch (JSONException ex) {
                WinLog.e(ex);
            }
        }
        else {
            mObject.put("childtreecodelist", new JSONArray(mChildTreeCode));
        }

        //put filter code
        mObject.put("filter", mFilter);

        //put contains FC_1120
        mObject.put("OFFSPRING_CONTAINS_FC_1120", mOffspringContainsFC1120);

        // Children are merged before this point, so if a descendant used the same treecode, its
        // JSON is kept and this node's is not.
        if (!mTreecodeJsonmap.containsKey(mTreeCode)) {
            mTreecodeJsonmap.put(mTreeCode, mObject.toString());
        }

        WinLog.t(mTreeCode);
        WinLog.t(mObject.toString());
        // For a node directly under ROOT_NODE, the merged filter is also saved in the common
        // settings under the node's treecode.
        if (ROOT_NODE.equals(mParentTreeCode)) {
            UtilsSharedPreferencesCommonSetting.setStringValue(mTreeCode, mFilter);
        }
    }

    /**
     * A row counts as present only if its JSON string is non-empty.
     */
    public boolean isExistInDB(String treecode) {
        String content = new TreeCodeRecord().getJsonString(treecode);
        return (!TextUtils.isEmpty(content));
    }

    public String getTreeCode()
    {
        return mTreeCode;
    }

    public JSONObject getObject() {
        return mObject;
    }

    /**
     * Copies this node's stored JSON to the new key; the entry under the old key stays in the map,
     * and the copied string is the one captured by parse. mObject's "treecode" is changed only if
     * the key is already there.
     */
    public void modifyTreeCode(String treeCode) {
        String oldContent = mTreecodeJsonmap.get(mTreeCode);

        mTreeCode = treeCode;
        mTreecodeJsonmap.put(mTreeCode, oldContent);

        if (mObject.has("treecode")) {
            try {
                mObject.put("treecode", mTreeCode);
            } catch (JSONException ex) {
                WinLog.e(ex);
            }
        }
    }

    /**
     * Copies only entries missing from rootmap; on a duplicate key the value already in rootmap
     * wins.
     */
    private void putAll(HashMap<String, String> rootmap, HashMap<String, String> newmap) {
        Set<Map.Entry<String, String>> entrys = newmap.entrySet();
        for (Map.Entry<String, String> entry : entrys)
        {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!rootmap.containsKey(key)) {
                rootmap.put(key, value);
            }
        }
    }

}
