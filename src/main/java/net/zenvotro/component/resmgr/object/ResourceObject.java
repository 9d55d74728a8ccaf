/*
 * Wraps one tree node's JSON and exposes its fields through getters that parse on first use and
 * remember the result. The JSON is either read from TreeCodeRecord by treecode or passed in
 * directly. A static map caches instances by treecode along with their last access time. get reads
 * through that map, and a task that reposts itself on the queue handler checks every 60000 ms and
 * evicts entries idle for more than 300000 ms. setChilds rebuilds the child list, the merged
 * filter and the FC_1120 flag from the given children, then writes the JSON back to the record
 * table and drops this node's cache entry.
 */
package net.zenvotro.component.resmgr.object;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.zenvotro.component.resmgr.db.TreeCodeRecord;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class ResourceObject extends ResourceObjBase {

    /**
     * Period in ms between eviction passes.
     */
    private static final int CLEAR_INTERVAL = 60000;
    /**
     * Idle time in ms after which a cached entry is evicted; it is used as a duration, not as a
     * count.
     */
    private static final int CACHE_NUMS = 300000;
    private ResourceObjData mResData;
    private ResourceObjLongDesc mResLongDesc;
    private ResourceObjTitle mTitle;
    private ResourceObjParameter mParam;
    private ResourceObjAction mAction;

    private JSONObject mObject;
    /**
     * Filled from the JSON by getChildTreeCode and rewritten by setChilds; getAllChilds hands out
     * copies of it, never this list.
     */
    private final ArrayList<String> mChildTreeCode = new ArrayList<String>();
    private String mTreeCode;
    private String mParentTreeCode;
    private String mFcCode;
    private String mFvCode;
    private String mCache;
    private String mFilter;
    /**
     * Holds "1" or "0" once resolved; "1" means this node or one of its descendants has fc
     * FC_1120.
     */
    private String mOffspringContainsFC1120;

    /**
     * Runs one eviction pass; clearCache posts this same runnable again, so the cycle keeps going
     * after the first run.
     */
    private static Runnable clearcache = new Runnable(){

        @Override
        public void run() {
            clearCache();
        }

    };

    static {
        // Starts the eviction cycle when the class is first loaded.
        UtilsThread.getQueueHandler().postDelayed(clearcache, CLEAR_INTERVAL);
    }

    /**
     * Cache entry pairing an instance with the time in ms of its last get.
     */
    private static class RTime{
        ResourceObject obj;
        long time;
    }
    /**
     * One entry per treecode, shared by the static synchronized methods, which all lock on the
     * class.
     */
    private static Map<String,RTime> map = new HashMap<String, RTime>();

    /**
     * Used only by createByJsonStr, which sets mObject itself.
     */
    private ResourceObject() {
        super(WinBase.getApplicationContext());

        mFilter = "";
    }

    public ResourceObject(String treecode) throws JSONException, NotExistInDBException {
        super(WinBase.getApplicationContext());

        // Rejects an empty treecode or one without a row, so an instance built here always has
        // JSON from the table.
        if (TextUtils.isEmpty(treecode) || !new TreeCodeRecord().isExist((treecode))) {
            throw new NotExistInDBException(treecode + "not in db exception");
        }

        WinLog.t(treecode);
        String json = new TreeCodeRecord().getJsonString(treecode);
        WinLog.t(json);
        mObject = new JSONObject(new TreeCodeRecord().getJsonString(treecode));
        mFilter = "";
    }

    public ResourceObject(JSONObject object, Context context) throws JSONException {
        super(context);

        mObject = object;
        mFilter = "";
    }

    /**
     * Builds an instance straight from a JSON string, with no table check and without entering the
     * cache.
     */
    public static synchronized ResourceObject createByJsonStr(String json) throws JSONException {
        ResourceObject ro = new ResourceObject();
        ro.mObject = new JSONObject(json);
        return ro;
    }

    /**
     * Returns the cached instance for treecode and stamps its access time so the eviction task
     * keeps it. On a miss it loads from the table through the constructor, which throws if the row
     * is missing, and caches the result. Every caller shares the same instance until it is evicted
     * or cleared.
     */
    public static synchronized ResourceObject get(String treecode) throws NotExistInDBException, JSONException {
        ResourceObject ro = null;
        if (map.containsKey(treecode)) {
            RTime rt = map.get(treecode);
            ro = rt.obj;
            rt.time = System.currentTimeMillis();
            map.put(treecode, rt);
            WinLog.t("get from Cache", ""+map.size());
        }
        else {
            ro = new ResourceObject(treecode);
            RTime rt = new RTime();
            rt.time = System.currentTimeMillis();
            rt.obj = ro;
            map.put(treecode, rt);
        }
        return ro;
    }

    public static synchronized void clearCache(String treecode) {
        map.remove(treecode);
    }

    /**
     * Evicts every entry whose last access is older than now minus 300000 ms, then schedules
     * itself again. Example: at now = 1,000,000 the cutoff is 700,000, so an entry touched at
     * 650,000 is removed and one touched at 800,000 stays.
     */
    private static synchronized void clearCache() {
        long gap = System.currentTimeMillis() - CACHE_NUMS;
        // Keys are collected first and removed afterwards because removing from the map while
        // iterating its entry set would throw.
        HashMap<String, Boolean> dmap = new HashMap<String,Boolean>();
        for (Map.Entry<String, RTime> entry : map.entrySet()) {
            RTime rt = entry.getValue();
            if(rt.time < gap) {
                dmap.put(entry.getKey(), true);
            }
        }
        for (String key : dmap.keySet()) {
            map.remove(key);
        }
        UtilsThread.getQueueHandler().postDelayed(clearcache, CLEAR_INTERVAL);
    }

    public static synchronized void cleanAllCache() {
        map.clear();
    }

    /**
     * Loads the node and then each child through get, so all of them go through the cache. The
     * exceptions are caught outside the loop, so a missing child ends the walk and the children
     * loaded before it are returned. A missing parent gives an empty list.
     */
    public  static ArrayList<ResourceObject> getChildsNood(String treeCode){//遍历子节点
        int index = 0;
        ArrayList<ResourceObject> resourceObjects = new ArrayList<>();
        try {
            ResourceObject resourceObject = get(treeCode);
            ArrayList<String> allChilds = resourceObject.getAllChilds();
            if (allChilds != null) {
                int size = allChilds.size();
                if(size > 0){
                    while (index < size) {
                        String tc = allChilds.get(index);
                        ResourceObject obj = get(tc);
                        resourceObjects.add(obj);
                        index++;
                    }
                }
            }
        } catch (NotExistInDBException ex) {
            WinLog.e(ex);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
        return resourceObjects;
    }

    public JSONObject getObject() {
        return mObject;
    }

    /**
     * Parses the child list only while it is empty, so an empty or absent array is looked up again
     * on every call. A bad element stops parsing but keeps the codes read before it.
     */
    private synchronized ArrayList<String> getChildTreeCode() {
        if (mChildTreeCode.size() == 0) {
            if (mObject.has("childtreecodelist")) {
                try {
                    JSONArray itemsArray = mObject.getJSONArray("childtreecodelist");
                    for (int i = 0; i < itemsArray.length(); i++) {
                        mChildTreeCode.add(itemsArray.getString(i));
                    }
                } catch (JSONException ex) {
                    WinLog.e(ex);
                }
            }
        }

        return mChildTreeCode;
    }

    public ResourceObjAction getAction() {
        if (mAction == null) {
            if (mObject.has("action")) {
                try {
                    final JSONObject actionObj = mObject.getJSONObject("action");
                    mAction = new ResourceObjAction(actionObj, mContext);
                } catch (JSONException ex) {
                    WinLog.e(ex);
                }
            }
        }

        return mAction;
    }

    /**
     * If reading "param" fails, the parameter object is still built with null and kept.
     */
    public ResourceObjParameter getParam() {
        if (mParam == null) {
            if (mObject.has("param")) {
                JSONObject paramObj = null;

                try {
                    paramObj = mObject.getJSONObject("param");
                } catch (JSONException ex) {
                    WinLog.e(ex);
                }

                mParam = new ResourceObjParameter(paramObj, mContext);
            }
        }

        return mParam;
    }

    public ResourceObjTitle getTitle() {

        if (mTitle == null) {
            if (mObject.has("title")) {

                try {
                    final JSONObject titleObj = mObject.getJSONObject("title");
                    mTitle = new ResourceObjTitle(titleObj, mContext);
                } catch (JSONException ex) {
                    WinLog.e(ex);
                }

            }
        }

        return mTitle;
    }

    /**
     * Passes the whole JSON object, not a sub-object as the title and action getters do. A failure
     * leaves the field null, so the next call tries again.
     */
    public ResourceObjData getResData() {
        if (mResData == null) {
            try {
                mResData = new ResourceObjData(mObject, mContext);
            } catch (JSONException ex) {
                WinLog.e(ex);
            }
        }

        return mResData;
    }

    /**
     * Built from mResData's long description, so this returns null until getResData has created
     * mResData.
     */
    public ResourceObjLongDesc getResLongDesc() {

        if (mResLongDesc == null) {
            try {
                if (mResData != null) {
                    String longDesc = mResData.getLongDesc();
                    mResLongDesc = new ResourceObjLongDesc(longDesc);
                }
            } catch (JSONException ex) {
                WinLog.e(ex);
            }

        }

        return mResLongDesc;
    }

    public boolean isOffspringContains_FC_1120() {
        return TextUtils.equals(getOffspringContains_FC_1120(),"1");
    }

    /**
     * Defaults to "0" when the key is absent or unreadable, so after this call the value is never
     * empty.
     */
    private String getOffspringContains_FC_1120() {
        if (TextUtils.isEmpty(mOffspringContainsFC1120)) {
            if (mObject.has("OFFSPRING_CONTAINS_FC_1120")) {
                try {
                    mOffspringContainsFC1120 = mObject.getString("OFFSPRING_CONTAINS_FC_1120");
                } catch (JSONException ex) {
                    WinLog.e(ex);
                    mOffspringContainsFC1120 = "0";
                }
            }
            else {
                mOffspringContainsFC1120 = "0";
            }

        }
        return mOffspringContainsFC1120;
    }

    /**
     * Returns a copy, so callers can change it without touching this node's list.
     */
    public ArrayList<String> getAllChilds(){
        ArrayList<String> ret = new ArrayList<String>();
        ret.addAll(getChildTreeCode());

        return ret;
    }

    /**
     * 判断该物品是否存在子节点。
     */
    public synchronized boolean hasChilds() {
        boolean ret = false;

        // A child counts only if its treecode has a row in the table; the first one found ends the
        // search.
        if (getChildTreeCode().size() != 0) {

            TreeCodeRecord rcr = new TreeCodeRecord();

            for (String treecode : getChildTreeCode()) {
                if (rcr.isExist(treecode)) {
                    ret = true;
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Position of treecode in the child list, or -1 if it is absent or the list is empty.
     */
    public int getChildIndex(String treecode) {
        int ret = -1;

        if (!UtilsCollections.isEmpty(getChildTreeCode())) {
            for (int i = 0; i < getChildTreeCode().size(); i++) {
                if (TextUtils.equals(getChildTreeCode().get(i), treecode)) {
                    ret = i;
                    break;
                }
            }
        }

        return ret;
    }

    public int getChildCount() {
        return getChildTreeCode().size();
    }

    /**
     * Rebuilds this node from the given children and saves it. The filter starts from the node's
     * own data filter, and each child's filter is added to it. The FC_1120 flag starts from this
     * node's fc and becomes "1" if any child reports "1". getResData and getTreeCode must have run
     * first, because this reads mResData and mTreeCode directly. A null list leaves everything
     * unchanged.
     */
    public synchronized void setChilds(ArrayList<ResourceObject> childs) {

        if (childs != null) {
            mChildTreeCode.clear();
            mFilter = "";
            addFilter(mResData.getFilter());
            // Reset before the children are merged, so a "1" left from earlier data is not carried
            // over.
            mOffspringContainsFC1120 = "0";
            if (TextUtils.equals(getFCCode(), "FC_1120")) {
                mOffspringContainsFC1120 = "1";
            }

            for (int i = 0; i < childs.size(); i++) {

                final ResourceObject childres = childs.get(i);
                String treecode = childres.getTreeCode();
                mChildTreeCode.add(treecode);

                // 更新过滤字串，确保不重复
                addFilter(childres.getFilter());

                // 更新是否包含FC_1120的标识
                setContains_FC_1120(childres.getOffspringContains_FC_1120());
            }

                // The row is deleted and added again rather than updated. The cache entry is
                // dropped so the next get reads the saved JSON.
                try {
                    mObject.put("filter", mFilter);
                    mObject.put("childtreecodelist", new JSONArray(mChildTreeCode));
                    mObject.put("OFFSPRING_CONTAINS_FC_1120",getOffspringContains_FC_1120());
                    TreeCodeRecord rcr = new TreeCodeRecord();
                    rcr.delete(mTreeCode);
                    clearCache(mTreeCode);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(mTreeCode, mObject.toString());
                    rcr.addToTable(map);
                } catch (JSONException ex) {
                    WinLog.e(ex);
                }

        }
    }

    /**
     * Null for an empty list or for an index at or past the end.
     */
    public String getChild(int index) {
        return (getChildTreeCode().size() != 0 && index < getChildTreeCode().size()) ? getChildTreeCode()
                .get(index) : null;
    }

    public synchronized void setChild(int index, String treecode) {
        if (getChildTreeCode() != null) {
            getChildTreeCode().set(index, treecode);
        }
    }

    /**
     * Like the other string getters, this reads the key once and remembers it; an empty or missing
     * value is looked up again on the next call.
     */
    public String getTreeCode() {
        if (TextUtils.isEmpty(mTreeCode)) {
            if (mObject.has("treecode")) {
                try {
                    mTreeCode = mObject.getString("treecode");
                } catch (JSONException e) {
                    WinLog.e(e);
                }

            }
        }

        return mTreeCode;
    }
//获取父节点
    public String getParentTreeCode() {
        if (TextUtils.isEmpty(mParentTreeCode)) {
            if(mObject.has("ptreecode")) {
                try {
                    mParentTreeCode = mObject.getString("ptreecode");
                } catch (JSONException e) {
                    WinLog.e(e);
                }

            }
        }

        return mParentTreeCode;
    }

    public void setParentTreeCode(String code) {
        mParentTreeCode = code;
    }

    public String getFCCode() {
        if (TextUtils.isEmpty(mFcCode)) {
            if (mObject.has("fc")) {
                try {
                    mFcCode = mObject.getString("fc");
                } catch (JSONException e) {
                    WinLog.e(e);
                }

            }
        }

        return mFcCode;
    }

    public void setFCCode(String fcCode) {
        mFcCode = fcCode;
    }

    public String getFVCode() {
        if (TextUtils.isEmpty(mFvCode)) {
            if (mObject.has("fv")) {
                try {
                    mFvCode = mObject.getString("fv");
                } catch (JSONException e) {
                    WinLog.e(e);
                }

            }
        }

        return mFvCode;
    }

    public String getCache()
    {
        if (TextUtils.isEmpty(mCache)) {
            if (mObject.has("cache")) {
                try {
                    mCache = mObject.getString("cache");
                } catch (JSONException e) {
                    WinLog.e(e);
                    mCache = "0";
                }
            }
            else {
                mCache = "0";
            }
        }
        return mCache;
    }
    /**
     * When the shared setting "wincrm_debug_flag" is "1", the cache value is treated as "1" and
     * the result is false. Otherwise the result is true unless this node's cache value is "1".
     */
    public boolean isLocalCacheFirst() {
        String cache;
        if ("1".equals(WinBaseShared.getShared(WinBase.getApplicationContext(),
                "wincrm_debug_flag"))){
            cache = "1";
        }else {
            cache = getCache();
        }

        return !"1".equals(cache);
    }

    /**
     * A non-empty value set through setFilter or setChilds takes precedence over the JSON's
     * "filter".
     */
    public String getFilter() {
        if (TextUtils.isEmpty(mFilter)) {
            if (mObject.has("filter")) {
                try {
                    mFilter = mObject.getString("filter");
                } catch (JSONException e) {
                    WinLog.e(e);
                }

            }
        }

        return mFilter;
    }

    public void setFilter(String filter) {
        mFilter = filter;
    }

    /**
     * Appends only text not already found anywhere in mFilter: with mFilter "AB", adding "B"
     * changes nothing and adding "C" gives "ABC".
     */
    private void addFilter(String filter) {
        if (!TextUtils.isEmpty(filter)) {
            if (!mFilter.contains(filter)) {
                mFilter += filter;
            }
        }
    }

    /**
     * Only raises the flag from "0" to "1"; once it is "1" this method never lowers it.
     */
    private void setContains_FC_1120(String containsFC1120) {
        if (TextUtils.equals("0", getOffspringContains_FC_1120())
                && TextUtils.equals("1", containsFC1120)) {
            mOffspringContainsFC1120 = "1";
        }
    }
}
