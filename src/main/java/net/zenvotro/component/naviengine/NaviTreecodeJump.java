/*
 * Resolves a tree code to a ResourceObject and navigates to it, either by selecting a tab in the
 * main tab activity or by handing the object to NaviEngine. A jump first reads the object through
 * ResourceObject.get; when that throws NotExistInDBException, a ResourceLoader fetches it and its
 * callback re-enters doJump with the returned tree code. A successful lookup goes to the
 * LoadCallback, whose default implementation calls doAction, so a caller-supplied callback
 * replaces the navigation step. setCanLoadRoot, setExtraParams and setExtraBundle must be called
 * before doJump for their values to reach the loader or NaviEngine.
 */
package net.zenvotro.component.naviengine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.zenvotro.component.common.MainTabFragmentActivity;
import net.zenvotro.component.resmgr.object.ResourceLoader;
import net.zenvotro.component.resmgr.object.ResourceObjBase;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.utils.UtilsApplication;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;

public class NaviTreecodeJump {
    private static final String TAG = NaviTreecodeJump.class.getSimpleName();
    /**
     * Held weakly so a pending asynchronous load does not keep the Activity reachable; doAction
     * and toMainActivity log and skip navigation once it has been collected.
     */
    private WeakReference<Activity> mActivityRef;

    /**
     * Forwarded to NaviEngine.doAction only when the target is not opened as a main tab.
     */
    private Bundle mExtraBundle;

    private String mExtraParams;

    /**
     * The default callback routes each loaded object into doAction; load failures are ignored, so
     * an object that cannot be fetched produces no navigation and no message.
     */
    private LoadCallback mLoadCallBack = new LoadCallback() {

        @Override
        public void onLoadDone(ResourceObject obj, int requestCode) {
            doAction(obj, requestCode);
        }

        @Override
        public void onLoadFailed() {

        }
    };

    /**
     * Passed to ResourceLoader.setCanLoadRoot on each download; false unless setCanLoadRoot is
     * called.
     */
    private boolean mIsMainCoreBaseActivity = false;

    public NaviTreecodeJump(final Activity acvt) {
        mActivityRef = new WeakReference<>(acvt);
    }

    /**
     * Replaces the default callback, so loaded objects go to loadCallBack instead of being opened
     * by doAction.
     */
    public NaviTreecodeJump(final Activity acvt,
                            final LoadCallback loadCallBack) {
        mActivityRef = new WeakReference<>(acvt);
        mLoadCallBack = loadCallBack;
    }

    /**
     * One-shot jump with the default callback, no extras and request code -1.
     */
    public static void jumpByTreecode(final Activity activity, String treecode) {
        final NaviTreecodeJump ntj = new NaviTreecodeJump(activity);
        ntj.doJump(treecode);
    }

    /**
     * Same as jumpByTreecode, but a non-null bundle is forwarded to NaviEngine when the target is
     * not a main tab.
     */
    public static void doJump(final Activity activity, final Bundle bundle, String treecode) {
        final NaviTreecodeJump ntj = new NaviTreecodeJump(activity);
        if (bundle != null) {
            ntj.setExtraBundle(bundle);
        }
        ntj.doJump(treecode);
    }

    /**
     * A null or empty tree code does nothing. A cached object is delivered with request code -1;
     * if the database has no entry, the object is downloaded and this method is called again with
     * the result's tree code.
     */
    public void doJump(final String treecode) {
        if (!TextUtils.isEmpty(treecode)) {
            try {
                final ResourceObject resObj = ResourceObject.get(treecode);
                mLoadCallBack.onLoadDone(resObj, -1);
            } catch (JSONException ex) {
                // A parse error is only logged: neither onLoadDone nor onLoadFailed is called.
                WinLog.e(ex);
            } catch (NotExistInDBException ex) {
                WinLog.e(ex);
                ResourceLoader loader = new ResourceLoader(WinBase.getApplicationContext(), treecode);
                loader.setCanLoadRoot(mIsMainCoreBaseActivity);
                loader.setCallback(new ResourceLoader.IResourceDownloaderCallback() {

                    @Override
                    public void onResourceDownloadFinish(int errcode, ResourceObject result) {
                        // A zero errcode with a null result or an empty tree code ends silently; a
                        // nonzero errcode reports onLoadFailed.
                        if (errcode == 0) {
                            if (result != null
                                    && !TextUtils.isEmpty(result.getTreeCode())) {
                                // When the loader resolved to a different code than the one
                                // requested, the requested code is recorded as the result's
                                // parent, e.g. requesting A that resolves to B makes A the parent
                                // of B.
                                if (!result.getTreeCode().equals(treecode)) {
                                    result.setParentTreeCode(treecode);
                                }
                                // The recursive call re-reads the object through
                                // ResourceObject.get rather than using result directly.
                                doJump(result.getTreeCode());
                            }
                        } else {
                            mLoadCallBack.onLoadFailed();
                        }

                    }
                });

                loader.loadResourceObject();
            }
        }
    }

    /**
     * Same flow as doJump(String), but requestCode is carried through the download retry to the
     * callback and NaviEngine.doAction.
     */
    public void doJump(final String treecode, final int requestCode) {
        if (!TextUtils.isEmpty(treecode)) {
            try {
                final ResourceObject resObj = ResourceObject.get(treecode);
                mLoadCallBack.onLoadDone(resObj, requestCode);
            } catch (JSONException ex) {
                WinLog.e(ex);
            } catch (NotExistInDBException ex) {
                WinLog.e(ex);
                ResourceLoader loader = new ResourceLoader(WinBase.getApplicationContext(), treecode);
                loader.setCanLoadRoot(mIsMainCoreBaseActivity);
                loader.setCallback(new ResourceLoader.IResourceDownloaderCallback() {
                    @Override
                    public void onResourceDownloadFinish(int errcode, ResourceObject result) {
                        if (errcode == 0) {
                            if (result != null && !TextUtils.isEmpty(result.getTreeCode())) {
                                if (!result.getTreeCode().equals(treecode)) {
                                    result.setParentTreeCode(treecode);
                                }
                                doJump(result.getTreeCode(), requestCode);
                            }
                        } else {
                            mLoadCallBack.onLoadFailed();
                        }
                    }
                });
                loader.loadResourceObject();
            }
        }
    }

    /**
     * Only affects downloads started after this call.
     */
    public void setCanLoadRoot(final boolean canLoadRoot) {
        mIsMainCoreBaseActivity = canLoadRoot;
    }

    /**
     * If the root object can be read and resObj's parent is the root tree code, the target is a
     * top-level tab and its position among the root's children becomes the main tab index.
     * Otherwise, including when the root object fails to load, NaviEngine.doAction opens it from
     * the referenced activity.
     */
    private void doAction(final ResourceObject resObj, final int requestCode) {
        ResourceObject rootObj = null;
        try {
            rootObj = new ResourceObject(ResourceObjBase.getRootTreeCode());
        } catch (JSONException ex) {
            WinLog.e(ex);
        } catch (NotExistInDBException ex) {
            WinLog.e(ex);
        }
        if (rootObj != null
                && ResourceObjBase.getRootTreeCode()
                .equals(resObj.getParentTreeCode())) {

            /**
             * 父模块显示在MainActivity中，打开childObj
             */
            final Intent intent = new Intent();
            // The index is the position of resObj's tree code in the root's child list; if absent
            // it ends equal to the list size, e.g. 3 children with no match gives 3, and an empty
            // or null list gives 0.
            int index = 0;
            final ArrayList<String> objs = rootObj.getAllChilds();
            if (!UtilsCollections.isEmpty(objs)) {
                for (String obj : objs) {
                    if (TextUtils.equals(obj, resObj.getTreeCode())) {
                        break;
                    }
                    index++;
                }
            }
            //如果返回为true 发广播切换到目标tab
            boolean ret = toMainActivity(index);
            if (ret) {
                intent.setAction("ACTION_SHOW_PAGE");
                UtilsSharedPreferencesCommonSetting.setMainActivityCurrentTabIndex(index);
                LocalBroadcastManager.getInstance(WinBase.getApplicationContext()).sendBroadcast(intent);
            } else {
                UtilsSharedPreferencesCommonSetting.setMainActivityCurrentTabIndex(index);
            }
        } else {
            // Non-tab targets need a live activity; if it was collected nothing opens.
            if (mActivityRef != null && mActivityRef.get() != null) {
                final Activity acvt = mActivityRef.get();
                NaviEngine.doAction(null, resObj, acvt, mExtraParams, mExtraBundle, requestCode);
            } else {
                WinLog.t("activity is null");
            }
        }
    }

    /**
     * If the running activity is not a MainTabFragmentActivity subclass, stores index, starts the
     * main tab intent via NaviEngine.doJumpForwardDelayFinish and returns true. If the main tab
     * activity is running, returns true only when the stored current index differs from index.
     * Returns false when the activity reference is gone.
     */
    public boolean toMainActivity(int index) {
        if (mActivityRef != null && mActivityRef.get() != null) {
            final Activity acvt = mActivityRef.get();
            /**
             * 查看正在执行的是否是MainActivity
             */
            Class<? extends Activity> cls = (Class<? extends Activity>) UtilsApplication.getRunningActivity(acvt);
            Class<? extends MainTabFragmentActivity> ncls = null;
            if (cls != null) {
                try {
                    // asSubclass throws ClassCastException for other activity classes, leaving
                    // ncls null so the main tab screen is started.
                    ncls = cls.asSubclass(MainTabFragmentActivity.class);
                } catch (ClassCastException ex) {
                    WinLog.e(ex);
                }
            }
            if (ncls == null) {
                WinLog.t();
                final Intent intent = ResourceObjBase.getMainTabIntent(acvt);
                // 主界面，选中目标标签
                UtilsSharedPreferencesCommonSetting.setMainActivityCurrentTabIndex(index);
                NaviEngine.doJumpForwardDelayFinish(acvt, intent);
                return true;
            } else {
                // 正在运行MainActivity，判断当前tab是否已是目标tab
                int defaultindex = UtilsSharedPreferencesCommonSetting.getMainActivityCurrentTabIndex();
                // Example: stored index 2 and target 2 returns false, so doAction sends no
                // broadcast.
                if (defaultindex == index) {
                    WinLog.t();
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            WinLog.t("activity is null");
        }
        return false;
    }

    /**
     * Chainable; the value reaches only NaviEngine.doAction in the non-tab branch.
     */
    public NaviTreecodeJump setExtraParams(final String params) {
        mExtraParams = params;
        return this;
    }

    public NaviTreecodeJump setExtraBundle(final Bundle bundle) {
        mExtraBundle = bundle;
        return this;
    }

    /**
     * Jumps to the given treeCode and finishes the activity.
     */
    public void doJumpAndFinish(final Activity activity, final String treeCode) {
        // Unlike doJump, an empty tree code is logged as bad.
        if (TextUtils.isEmpty(treeCode)) {
            WinLog.t("bad treecode!");
        } else {
            try {
                final ResourceObject resObj = ResourceObject.get(treeCode);
                mLoadCallBack.onLoadDone(resObj, -1);
                // The activity finishes right after synchronous delivery; after a JSON error it is
                // not finished.
                activity.finish();
            } catch (JSONException ex) {
                WinLog.e(ex);
            } catch (NotExistInDBException ex) {
                WinLog.e(ex);
                ResourceLoader loader = new ResourceLoader(WinBase.getApplicationContext(), treeCode);
                loader.setCanLoadRoot(mIsMainCoreBaseActivity);
                loader.setCallback(new ResourceLoader.IResourceDownloaderCallback() {
                    @Override
                    public void onResourceDownloadFinish(int errcode, ResourceObject result) {
                        if (errcode == 0) {
                            if (result != null && !TextUtils.isEmpty(result.getTreeCode())) {
                                if (!result.getTreeCode().equals(treeCode)) {
                                    result.setParentTreeCode(treeCode);
                                }
                                // The retry goes through doJump(String), so request code -1 is
                                // used and that call does not finish the activity again.
                                doJump(result.getTreeCode());
                            }
                        } else {
                            mLoadCallBack.onLoadFailed();
                        }
                        // Finishes after both success and failure, once the retry jump has been
                        // started.
                        activity.finish();
                    }
                });
                loader.loadResourceObject();
            }
        }
    }
}
