/*
 * Loads one resource tree node by tree code and passes it to a single callback on the UI thread.
 * The node comes from the local database when its children are already stored, and otherwise from
 * a WinProtocol393 request. Callers set a callback and call loadResourceObject. A server reply
 * arrives in onProtocolResult, which parses it and writes it to the database on the queue thread,
 * then hands it to handleResult. For a non-leaf node, handleResult loads each child, resolves
 * FC_REFER_CON children through NaviTreecodeJump and polls every 500 ms until all are counted.
 * Nodes whose serial matches FILTER_TAG get their children filtered by the account's tags and city
 * codes.
 */
package net.zenvotro.component.resmgr.object;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.zenvotro.component.naviengine.LoadCallback;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.resmgr.db.TreeCodeRecord;
import net.zenvotro.component.resmgr.protocol.WinProtocol393;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.account.AccountHelper;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.utils.UtilsStringList;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements IOnResultCallback so that each WinProtocol393 this loader creates reports back
 * through onProtocolResult.
 */
public class ResourceLoader implements IOnResultCallback {

    public static final int RESULT_BASE = 0;

    public static final int RESULT_OK = RESULT_BASE+0;

    /**
     * Equals 1, the value onProtocolResult passes as a literal when no node could be obtained.
     */
    public static final int RESULT_FAILED = RESULT_BASE+1;

    /**
     * Receives each delivery on the UI thread. The result is null with a failure code when nothing
     * could be loaded, and otherwise it is the node with the children set by handleResult or
     * filterNodes.
     */
    public interface IResourceDownloaderCallback {
        void onResourceDownloadFinish(final int errcode, final ResourceObject result);
    }

    /**
     * Values of mState. While LOADING, loadResourceObject returns early. FINISH is set after a
     * delivery. IDLE is restored after a failed protocol result so that a new load can start.
     */
    public static final int IDLE = 0;
    public static final int LOADING = 1;
    public static final int FINISH = 2;

    /**
     * A new instance is created by each uncached load, and onProtocolResult reads the parsed node
     * from the latest one.
     */
    private WinProtocol393 mWinProtocol393;

    private IResourceDownloaderCallback mCallback;

    /**
     * The node to load. When it is empty, mPtreeCode is requested instead, and the first child of
     * that parent later becomes mTreeCode.
     */
    private String mTreeCode;
    private String mPtreeCode;
    /**
     * Decides whether requests go out for mTreeCode or mPtreeCode. It also decides whether
     * onProtocolResult delivers the node itself or its first child.
     */
    private boolean mHasTreecode;

    private int mState;

    /**
     * Set from the response error, then overwritten with RESULT_OK once a node is found.
     */
    private int mErrCode;

    /**
     * The root tree code, captured at construction. updateResourceTag stops its upward walk at the
     * ancestor whose parent is this node.
     */
    private String mRootNode;

    private IWinUserInfo mUserInfo;

    private Context mContext;

    /**
     * Children being assembled for the current non-leaf result. Asynchronous FC_REFER_CON results
     * replace entries here in place by index.
     */
    private ArrayList<ResourceObject> mNchilds = new ArrayList<ResourceObject>();
    /**
     * Counts the children of the current generation that are settled, whether loaded, failed or
     * missing from the database. Delivery happens once it equals the child count.
     */
    private int mChildNum = 0;
    /**
     * handleResult tests whether a node's serial is a substring of this string, so "def", "filter"
     * or the whole string all trigger filtering.
     */
    private static final String FILTER_TAG = "def|filter";
    /**
     * Maps a child tree code, with the current city code appended, to its index in mNchilds. This
     * is how asynchronous jump results find their slot.
     */
    private HashMap<String, Integer> mTreecodesMap;
    // incremented for each non-leaf result; callbacks and checks of older results are ignored
    private int mLoadGen = 0;

    // whether the root tree code may be loaded
    private boolean mIsMainCoreBaseActivity = false;

    /**
     * Only the application context is kept. A null or empty treecode clears mHasTreecode, so the
     * request later goes out for ptreecode.
     */
    public ResourceLoader(Context context, String treecode, String ptreecode) {
        mContext = context.getApplicationContext();
        mUserInfo = WinUserManagerHelper.getUserManager(context).getUserInfo();
        mState = IDLE;
        mErrCode = RESULT_OK;
        mTreeCode = treecode;
        if (TextUtils.isEmpty(mTreeCode)) {
            mHasTreecode = false;
        } else {
            mHasTreecode = true;
        }
        mPtreeCode = ptreecode;
        mRootNode = ResourceObjBase.getRootTreeCode();
    }

    public ResourceLoader(Context context, String treecode) {
        this(context, treecode, null);
    }

    /**
     * Returns the tree codes of the root's children whose saved tags contain the given tag.
     */
    public static ArrayList<String> getAllFiltersTreeCode(Context context, String tag) {

        // Tags are read from shared preferences under each child's tree code, which is where
        // updateResourceTag appends them. A child missing from the database is skipped. A missing
        // root or a JSON error ends the scan and returns what was collected so far.
        ArrayList<String> treeCodeList = new ArrayList<String>();
        ResourceObject rootObj;
        try {
            rootObj = ResourceObject.get(ResourceObjBase.getRootTreeCode());
            if (rootObj != null) {
                for (int i = 0; i < rootObj.getAllChilds().size(); i++) {
                    String tc = rootObj.getChild(i);
                    ResourceObject resObj;
                    try {
                        resObj = ResourceObject.get(tc);
                    } catch (NotExistInDBException e) {
                        WinLog.e(e);
                        continue;
                    }
                    String allTag = UtilsSharedPreferencesCommonSetting.getStringValue(resObj.getTreeCode());
                    WinLog.t("get all tag: " + allTag + " for tree code: " + resObj.getTreeCode());
                    if (allTag != null && allTag.contains(tag)) {
                        // An empty tag is contained in every string, so this check keeps it from
                        // matching every child.
                        if (!tag.equals("")) {
                            treeCodeList.add(resObj.getTreeCode());
                        }
                    }
                }
            }
        } catch (JSONException e) {
            WinLog.e(e);
        } catch (NotExistInDBException e) {
            WinLog.e(e);
        }
        return treeCodeList;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Sets whether the root tree code may be loaded.
     */
    public void setCanLoadRoot(boolean isCanLoadRootTreeCode) {
        // Read by loadResourceObjectWithoutCache. When this is false, a loader whose mTreeCode is
        // the root tree code never sends a request.
        this.mIsMainCoreBaseActivity = isCanLoadRootTreeCode;
    }

    public int getLoadingState() {
        return mState;
    }

    @SuppressWarnings("rawtypes")
    private void handleResult(final int errcode, ResourceObject resObj) {
        // A call from any other thread re-posts itself to the UI handler, so each callback
        // invocation below runs on the UI looper.
        if (Looper.myLooper() != UtilsThread.getUIHandler().getLooper()) {
            final ResourceObject postedObj = resObj;
            UtilsThread.getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    handleResult(errcode, postedObj);
                }
            });
            return;
        }
        if (null != mCallback) {
            // With no node, the error code is passed through unchanged.
            if (null == resObj) {
                WinLog.t();
                mCallback.onResourceDownloadFinish(errcode, null);
            } else if (resObj.getResData().isLeaf()) {
                // Leaf nodes need no child loading. Filtering runs before delivery because
                // filterNodes replaces the node's child list.
                if (!TextUtils.isEmpty(resObj.getResData().getSerial()) && FILTER_TAG.contains(resObj.getResData().getSerial())) {
                    resObj = filterNodes(resObj);
                }

                if (null != mCallback) {
                    WinLog.t();
                    mCallback.onResourceDownloadFinish(errcode, resObj);
                }
            } else {
                // load the children; referenced containers are resolved asynchronously
                mLoadGen++;
                mChildNum = 0;
                // Captured as a final local so that the anonymous LoadCallback can compare it with
                // mLoadGen when it fires.
                final int gen = mLoadGen;
                ArrayList<String> childs = resObj.getAllChilds();
                if (null != childs) {
                    int size = childs.size();

                    if (size > 0) {
                        // New containers are created for each result and indexed by child position
                        // as the loop adds them.
                        mNchilds = new ArrayList<ResourceObject>();
                        mTreecodesMap = new HashMap<String, Integer>();
                        for (int i = 0; i < size; i++) {
                            try {
                                String tc = childs.get(i);
                                ResourceObject obj = ResourceObject.get(tc);
                                // The child is added before its reference is resolved, so its index
                                // exists when the async result replaces it in place.
                                mNchilds.add(obj);
                                // The key appends the current city code; for example, child "A1"
                                // with city code "010" becomes "A1010". The same string is passed
                                // to doJump, and it must equal the tree code of the returned node
                                // for the slot lookup to find it.
                                tc += UtilsSharedPreferencesCommonSetting.getCityCode();
                                mTreecodesMap.put(tc, mNchilds.size() - 1);
                                // A referenced container counts as settled only when its jump
                                // reports done or failed. Every other child counts at once.
                                if ("FC_REFER_CON".equals(obj.getFCCode())) {
                                    NaviTreecodeJump ntj = new NaviTreecodeJump(null, new LoadCallback() {
                                        @Override
                                        public void onLoadDone(ResourceObject resObj, int requestCode) {
                                            if (gen != mLoadGen) {
                                                return;
                                            }
                                            // The returned node's tree code selects the mNchilds
                                            // slot to overwrite.
                                            int key = mTreecodesMap.get(resObj.getTreeCode());
                                            if (key >= 0) {
                                                mChildNum++;
                                                mNchilds.set(key, resObj);
                                            }
                                        }

                                        @Override
                                        public void onLoadFailed() {
                                            // A failed jump still counts so that polling can
                                            // finish. The slot keeps the unresolved reference
                                            // node.
                                            if (gen == mLoadGen) {
                                                mChildNum++;
                                            }

                                        }
                                    });
                                    ntj.doJump(tc);
                                } else {
                                    mChildNum++;
                                    // mNchilds.size() > i is false when an earlier child was
                                    // skipped by an exception, because the list is then shorter
                                    // than the loop index.
                                    if (mNchilds.size() > i) {
                                        mNchilds.set(i, obj);
                                    }
                                }
                            } catch (NotExistInDBException e) {
                                // A child that is missing or unparsable counts as settled but is
                                // left out of mNchilds.
                                WinLog.e(e);
                                mChildNum++;
                                continue;
                            } catch (JSONException e) {
                                WinLog.e(e);
                                mChildNum++;
                                continue;
                            }
                        }
                        // The children are attached now, before any pending reference has
                        // resolved.
                        resObj.setChilds(mNchilds);
                    }
                }
                // With no pending references the counter already matches, and delivery is
                // immediate. For example, 3 children with one FC_REFER_CON still in flight give a
                // count of 2 of 3 and start polling. No children gives 0 of 0 and delivers at
                // once.
                if (mChildNum == resObj.getAllChilds().size()) {
                    mChildNum = 0;
                    if (!TextUtils.isEmpty(resObj.getResData().getSerial()) && FILTER_TAG.contains(resObj.getResData().getSerial())) {
                        resObj = filterNodes(resObj);
                    }
                    if (null != mCallback) {
                        WinLog.t();
                        mCallback.onResourceDownloadFinish(errcode, resObj);
                    }
                } else {
                    // Polls every 500 ms on the UI handler until the counter catches up.
                    UtilsThread.getUIHandler().postDelayed(new ResourceLoadCheckRunnable(errcode, resObj), 500);
                }
            }
        }
    }

    /**
     * Polls for completion of one non-leaf result. It stops silently once the node has been
     * collected or a newer result has changed mLoadGen.
     */
    private class ResourceLoadCheckRunnable implements Runnable {
        int code;
        /**
         * Initialized from mLoadGen at construction. Reposts happen only while the generations
         * match, so each reposted runnable carries the same generation.
         */
        int gen = mLoadGen;
        /**
         * Held weakly, so polling does not keep the node reachable. If the node is collected, no
         * callback is made.
         */
        WeakReference<ResourceObject> mobj;
        public ResourceLoadCheckRunnable(int errcode, ResourceObject result) {
            code = errcode;
            mobj = new WeakReference<ResourceObject>(result);
        }
        @Override
        public void run() {
            @SuppressWarnings("rawtypes")
            ResourceObject obj = mobj.get();
            if (obj != null && gen == mLoadGen) {
                if (mChildNum == obj.getAllChilds().size()) {
                    // The counter is reset before delivery so the next non-leaf result starts from
                    // zero.
                    mChildNum = 0;
                    if (!TextUtils.isEmpty(obj.getResData().getSerial()) && FILTER_TAG.contains(obj.getResData().getSerial())) {
                        obj = filterNodes(obj);
                    }
                    if (null != mCallback) {
                        WinLog.t();
                        mCallback.onResourceDownloadFinish(code, obj);
                    }
                } else {
                    UtilsThread.getUIHandler().postDelayed(new ResourceLoadCheckRunnable(code, obj), 500);
                }
            }
        }
    }

    /**
     * Parses the node's filter field as a JSON array of strings and drops duplicates while keeping
     * order; for example, ["a","b","a"] gives [a, b]. A null node or filter gives an empty list. A
     * JSON error returns whatever was read before it.
     */
    private ArrayList<String> getFilterList(ResourceObject resObj) {
        ArrayList<String> filterArrayList = new ArrayList<String>();
        if (null != resObj) {
            String filters = resObj.getResData().getFilter();
            if (filters != null) {
                JSONArray jsArray;
                try {
                    jsArray = new JSONArray(filters);
                    for (int i = 0; i < jsArray.length(); i++) {
                        String filter = jsArray.getString(i);
                        if (filterArrayList.contains(filter) == false) {
                            filterArrayList.add(filter);
                        }
                    }
                } catch (JSONException e) {
                    WinLog.e(e);
                }
            }
        }
        return filterArrayList;
    }

    /**
     * Keeps each child whose filter list is empty or shares an entry with the account's tags or
     * city codes, both pipe-separated strings. When neither is set, only unfiltered children
     * survive. The three checks below exclude each other, so a child is added at most once.
     */
    private ResourceObject filterNodes(ResourceObject resObj) {
        String tag = AccountHelper.getInstance(mContext).getTag(null);
        String cityCodes = AccountHelper.getInstance(mContext).getCityCodes(null);
        ArrayList<String> tagArrayList = new ArrayList<String>();
        if (!TextUtils.isEmpty(tag)) {
            String[] strList = tag.split("\\|");
            Collections.addAll(tagArrayList, strList);
        }
        ArrayList<String> cityCodesArrayList = new ArrayList<String>();
        if (!TextUtils.isEmpty(cityCodes)) {
            String[] strList = cityCodes.split("\\|");
            Collections.addAll(cityCodesArrayList, strList);
        }
        ArrayList<ResourceObject> childs = new ArrayList<ResourceObject>();
        // Each child is fetched again from the database by its tree code before its filter is
        // read.
        int childCount = resObj.getChildCount();
        for (int i = 0; i < childCount; i++) {
            try {
                ResourceObject child = ResourceObject.get(resObj.getChild(i));
                List<String> filterList = getFilterList(child);
                if(UtilsCollections.isEmpty(filterList)) {
                    childs.add(child);
                } else {
                    // Example: with tags "vip|new", no city codes and child filter ["new"], the
                    // second check keeps the child. With empty tags and city codes "010", the same
                    // child is dropped.
                    if (tagArrayList.size() > 0 && cityCodesArrayList.size() > 0) {
                        if (UtilsStringList.haveSameString(tagArrayList, filterList) || UtilsStringList.haveSameString(cityCodesArrayList, filterList)) {
                            childs.add(child);
                        }
                    }
                    if (tagArrayList.size() > 0 && cityCodesArrayList.size() == 0 && UtilsStringList.haveSameString(tagArrayList, filterList)) {
                        childs.add(child);
                    }
                    if (tagArrayList.size() == 0 && cityCodesArrayList.size() > 0 && UtilsStringList.haveSameString(cityCodesArrayList, filterList)) {
                        childs.add(child);
                    }
                }
            } catch (NotExistInDBException e) {
                WinLog.e(e);
                continue;
            } catch (JSONException e) {
                WinLog.e(e);
                continue;
            }
        }
        // The filtered list replaces the node's children, and the same node is returned.
        resObj.setChilds(childs);
        return resObj;
    }

    /**
     * With stateSense true this is the public path: it refuses while LOADING, marks LOADING,
     * delivers a cached node or falls back to a request. With false it only delivers a usable
     * cached node and never changes state or sends a request. loadResourceObjectWithoutCacheImpl
     * relies on this to call it without recursing.
     */
    private void loadResourceObject(boolean stateSense) {
        if (stateSense && mState == LOADING) {
            WinLog.t("is do loading now, so please waiting ...");
            return;
        }

        if (stateSense && mState == IDLE) {
            mState = LOADING;
        }

        boolean request = false;

        WinLog.t("tree code: " + mTreeCode + " is not empty!!");

        try {
            ResourceObject resObj = ResourceObject.get(mTreeCode);
            boolean isLeaf = resObj.getResData().isLeaf();
            boolean haschild = false;
            if (!isLeaf) {
                haschild = true;
            }
            // A non-leaf whose children are not stored must be fetched. A leaf, or a non-leaf with
            // stored children, is served from the database.
            if (haschild && !resObj.hasChilds()) {
                request = true;
                WinLog.t("tree code: " + mTreeCode + "'childs do not cached!!");
            } else {
                WinLog.t("tree code: " + mTreeCode + "'childs is cached!!");
                // Delivery and the move to FINISH happen only when a callback is set.
                if (null != mCallback) {
                    handleResult(RESULT_OK, resObj);
                    if (stateSense) {
                        mState = FINISH;
                    }
                }
            }
        } catch (JSONException e) {
            // A node missing from the database, or one with bad JSON, is requested from the
            // server.
            WinLog.e(e);
            request = true;
        } catch (NotExistInDBException e) {
            WinLog.e(e);
            request = true;
        }

        WinLog.t("cache: " + stateSense + " " + request);
        if (stateSense && request) {
            this.loadResourceObjectWithoutCache();
        }
    }

    public void loadResourceObject() {
        loadResourceObject(true);
    }

    private void loadResourceObjectWithoutCacheImpl() {
        // Delivers any usable cached node first. It then sends a request for mTreeCode, or for
        // mPtreeCode when no tree code was given.
        WinLog.t();
        loadResourceObject(false);
        WinLog.t();
        if (mHasTreecode) {
            WinLog.t();
            mWinProtocol393 = new WinProtocol393(mContext, mTreeCode);
        } else {
            WinLog.t();
            mWinProtocol393 = new WinProtocol393(mContext, mPtreeCode);
        }
        mWinProtocol393.setCallback(this);
        WinLog.t();
        mWinProtocol393.sendRequest(true);
        // Set after sending, so later loadResourceObject calls wait until onProtocolResult runs.
        mState = LOADING;
        WinLog.t();
    }

    public void loadResourceObjectWithoutCache() {
        WinLog.t();
        // Proceeds unless mTreeCode is the root tree code and root loading was not allowed through
        // setCanLoadRoot. In that case nothing is requested or delivered.
        if(mIsMainCoreBaseActivity || (!TextUtils.equals(ResourceObjBase.getRootTreeCode(), mTreeCode))) {
            WinLog.t();
            loadResourceObjectWithoutCacheImpl();
        } else {
            WinLog.t();
        }
    }

    public boolean isResourceCached(String treecode) {
        // True when a TreeCodeRecord exists for the code. The local fallback reads a node only
        // after this check.
        return new TreeCodeRecord().isExist(treecode);
    }

    private void covertErrorCode(int err) {
        mErrCode = err;
    }

    private void updateResourceTag(ResourceObject resobj) {
        // Starting from the node's parent, walks up to the ancestor whose parent is mRootNode. It
        // appends the node's filter to the tag string saved under that ancestor's tree code.
        // Example: saved "ab" with filter "c" gives "abc", and filter "b" leaves it unchanged
        // because it is already a substring. A lookup error or an empty parent code ends the walk
        // without saving.
        String filter = resobj.getFilter();
        if (null != filter) {
            String ptreecode = resobj.getParentTreeCode();
            while (!TextUtils.isEmpty(ptreecode)) {
                try {
                    ResourceObject resObj = ResourceObject.get(ptreecode);
                    if (mRootNode.equals(resObj.getParentTreeCode())) {
                        String allTag = UtilsSharedPreferencesCommonSetting.getStringValue(resObj.getTreeCode());
                        WinLog.t("saved all tag is:" + allTag);
                        if (allTag == null) {
                            allTag = filter;
                        } else {
                            if (!allTag.contains(filter)) {
                                allTag = allTag + filter;
                            }
                        }
                        WinLog.t("updated all tag is:" + allTag);
                        UtilsSharedPreferencesCommonSetting.setStringValue(resObj.getTreeCode(), allTag);
                        break;
                    } else {
                        ptreecode = resObj.getParentTreeCode();
                    }
                } catch (JSONException e) {
                    WinLog.e(e);
                    break;
                } catch (NotExistInDBException e) {
                    WinLog.e(e);
                    break;
                }
            }
        }
    }

    @SuppressWarnings("rawtypes")
	private ResourceObject loadResObjFromLocal() {
        // Fallback used when the protocol returned no node. Without a tree code, it reads the
        // cached parent; a non-leaf with children switches mTreeCode to the first child and
        // returns that child. A non-leaf without children gives null, and a leaf parent is
        // returned itself. With a tree code, the cached node is returned whether or not its
        // children are stored. If a lookup throws, the value last assigned is returned.
        ResourceObject resObj = null;
        if (!mHasTreecode) {
            if (!TextUtils.isEmpty(mPtreeCode) && isResourceCached(mPtreeCode)) {
                try {
                    boolean haschild = false;
                    resObj = ResourceObject.get(mPtreeCode);
                    if (!resObj.getResData().isLeaf()) {
                        haschild = true;
                    }
                    if (haschild) {
                        if (!UtilsCollections.isEmpty(resObj.getAllChilds())) {
                            WinLog.t("tree code: " + mTreeCode + "' has childs!!");
                            mTreeCode = resObj.getChild(0);
                            resObj = ResourceObject.get(mTreeCode);
                        } else {
                            WinLog.t("tree code: " + mTreeCode + "' has not childs!!");
                            resObj = null;
                        }
                    }
                } catch (JSONException e) {
                    WinLog.e(e);
                } catch (NotExistInDBException e) {
                    WinLog.e(e);
                }
            }
        } else {
            if (isResourceCached(mTreeCode)) {
                WinLog.t("tree code: " + mTreeCode + " is cached!!");
                try {
                    resObj = ResourceObject.get(mTreeCode);
                    boolean haschild = false;
                    if (!resObj.getResData().isLeaf()) {
                        haschild = true;
                    }
                    if (haschild) {
                        if (!UtilsCollections.isEmpty(resObj.getAllChilds())) {
                            WinLog.t("tree code: " + mTreeCode + "' has childs!!");
                        } else {
                            WinLog.t("tree code: " + mTreeCode + "' has not childs!!");
                        }
                    } else {
                        WinLog.t("tree code: " + mTreeCode + " hasn't childs");
                    }
                } catch (JSONException e) {
                    WinLog.e(e);
                } catch (NotExistInDBException e) {
                    WinLog.e(e);
                }
            }
        }
        return resObj;
    }

	/**
	 * Parsing and database writes run on the queue handler's thread, and handleResult then moves
	 * delivery to the UI thread. A node from the server is parsed, written, reread and has its
	 * filter propagated by updateResourceTag. When there is no node, the local cache is tried
	 * instead.
	 */
	@Override
	public void onProtocolResult(final int errcode, final Response response, String msg) {

		// process the result on the queue thread
		UtilsThread.getQueueHandler().post(new Runnable() {
			@Override
			public void run() {
				try {
					// Lowers the queue thread to priority 10, Android's background level. A
					// failure here is logged and ignored.
					android.os.Process.setThreadPriority(10);
				} catch (Exception e) {
					WinLog.e(e);
				}

		        covertErrorCode(response.mError);
		        ResourceObject393 resObject = mWinProtocol393.getResouceObject();
		        ResourceObject resdb = null;
		        if (null == resObject) {
		            resdb = loadResObjFromLocal();
		        } else {
		            try {
		                resObject.parse();

		                WinLog.t();
		                try {
		                    WinLog.t();
		                    resObject.update2DB();
		                    WinLog.t();
		                    // Rereads the stored form of the node. If it is absent, resdb stays
		                    // null and failure is reported.
		                    resdb = ResourceObject.get(resObject.getTreeCode());
		                } catch (NotExistInDBException e) {
		                    WinLog.e(e);
		                    resdb = null;
		                }

		                if (null != resdb) {
		                    WinLog.t();
		                    updateResourceTag(resdb);
		                }
		            } catch (JSONException e) {
		                WinLog.e(e);
		            }
		        }

		        WinLog.t();
		        if (null == resdb) {
		            if (null != mCallback) {
		                // 1 is RESULT_FAILED. The state then returns to IDLE so that a later
		                // loadResourceObject can try again.
		                handleResult(1, null);
		            }
		            mState = IDLE;
		        } else {
		            mErrCode = RESULT_OK;
		            // A loader created with a tree code delivers the node itself.
		            if (mHasTreecode) {
		                if (null != mCallback) {
		                    handleResult(mErrCode, resdb);
		                }
		                mState = FINISH;
		            } else {
		                // When loading by parent code, the first child becomes this loader's tree
		                // code and is delivered, so later loads target that child directly. If the
		                // child cannot be read, control falls through to deliver the parent.
		                if (!UtilsCollections.isEmpty(resdb.getAllChilds())) {
		                    String tc = resdb.getChild(0);

		                    try {
		                        ResourceObject resObj = ResourceObject.get(tc);
		                        mTreeCode = resObj.getTreeCode();
		                        mHasTreecode = true;
		                        if (null != mCallback) {
		                            handleResult(mErrCode, resObj);
		                        }
		                        mState = FINISH;
		                        return;
		                    } catch (NotExistInDBException e) {
		                        WinLog.e(e);
		                    } catch (JSONException e) {
		                        WinLog.e(e);
		                    }
		                }


		                // Reached when the parent has no children or its first child could not be
		                // read. The parent itself is delivered.
		                if (null != mCallback) {
		                    handleResult(mErrCode, resdb);
		                }
		                mState = FINISH;
		            }
		        }
			}
		});
	}

    /**
     * Only one callback is held, and a new one replaces the old.
     */
    public void setCallback(IResourceDownloaderCallback callback) {
        mCallback = callback;
    }

    public void removeCallback() {
        // handleResult and the polling runnable check mCallback before each delivery, so results
        // that arrive after removal are dropped.
        mCallback = null;
    }
}
