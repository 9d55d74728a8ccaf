/*
 * Turns a tapped resource node into navigation. Any media on the node is played first. The node's
 * fccode then chooses the path: a jump to another tree node, extra parameters built for FC_X007,
 * or, after an authority check on the tree code, a dispatch on the action type. That dispatch
 * launches an installed add-on, runs an executor, or opens the activity or fragment mapped to the
 * fccode. An instance holds the parent and current node, the action, optional extra params and
 * bundle, and an executor callback. The setters must be called before doAction, because
 * buildBundle reads these values when the intent is made.
 */
package net.zenvotro.component.naviengine;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.zenvotro.component.Const;
import net.zenvotro.component.activity.FCNotFoundFragment;
import net.zenvotro.component.audio.AudioPlayManager;
import net.zenvotro.component.authenticator.AuthorityMgr;
import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.component.libadapter.wincordova.WinCordovaHelper;
import net.zenvotro.component.resmgr.object.ResourceObjAction;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.resmgr.utils.UtilsGetResTitleOrActionName;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.component.xmlparser.FcFvXMLManager;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.constant.WinFcConstant;
import net.zenvotro.winbase.libadapter.winconfig.WinLibInitHelper;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理导航的类
 */
public class NaviEngine extends NaviEngineBase {

    private ResourceObject mParentResObj;
    private ResourceObject mResObj;
    private Activity mActivity;
    /**
     * Raw extra parameters string. It goes into built bundles under "extra_params" and is handed
     * to the tree-code jump for FC_REFER.
     */
    private String mBundleExtraParams = null;
    private ResourceObjAction mAction;
    /**
     * Merged last into every built bundle, so its keys override the computed ones.
     */
    private Bundle mExtraBundle = null;
    /**
     * When set, the execute path still runs even if the fccode maps to no class.
     */
    private NaviExecuteCallback mNaviExecuteCallback;
    public static final String ACTIVITY_DECTOR_VIEW = "dectorView";

    /**
     * Key names of the JSON object built for FC_X007, which replaces the extra parameters.
     */
    private static final String SCAPE_TREECODE = "scape_treecode";
    private static final String JUMP = "jump";
    private static final String TITLE = "title";
    private static final String TITLE_RIGHT_TO_TREECODE = "title_right_to_treecode";
    private static final String GROUP_NAME = "group_name";
    /**
     * Bundle key for intent flags; a non-zero value replaces the flags of the launched intent.
     */
    public static final String STARTFLAG = "startflg";

    /**
     * resobj must be non-null. Its action is used, or the parent's action when the node has none.
     */
    public NaviEngine(ResourceObject parentobj, ResourceObject resobj, Activity ownerActivity) {
        this.mParentResObj = parentobj;
        this.mResObj = resobj;
        mActivity = ownerActivity;
        mAction = mResObj.getAction();
        if (mAction == null && mParentResObj != null) {
            mAction = mParentResObj.getAction();
        }
    }

    /**
     * 跳转到拨号的地方
     * @param act
     * @param telnum
     */
    public static void doJumpToCallPhone(Activity act, String telnum) {
        // ACTION_DIAL opens the dialer with the number filled in. The intent has no component, so
        // it skips changeIntent.
        Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telnum));
        NaviEngineBase.doJumpForwardWithoutChangeIntent(act, it);
    }

    /**
     * 跳转到登陆页界面
     * @param act
     * @param requestcode
     * @param bundledata
     */
    public static void doJumpToLogin(Activity act, int requestcode, Bundle bundledata) {
        // The login intent comes from WinLibInitHelper, and the bundle is added again as extras
        // when both are present. A request code of -1 closes the current screen through
        // doJumpForwardFinish; any other code starts for a result. A null intent does nothing.
        Intent it = WinLibInitHelper.getLoginIntent(act, bundledata);
        if (bundledata != null && it != null) {
            it.putExtras(bundledata);
        }
        if (it != null) {
            if (requestcode == -1) {
                doJumpForwardFinish(act, it);
            } else {
                doJumpForwardWithResult(act, it, requestcode);
            }
        }
    }

    public static void doJumpToLogin(Activity act, int requestcode) {
        doJumpToLogin(act, requestcode, null);
    }

    public static void doJumpToRegister(Activity act, String fccode) {
        doJumpToRegisterWithResult(act, -1, fccode);
    }

    /**
     * 跳转到注册界面
     * @param act
     * @param requestcode
     * @param fccode
     */
    private static void doJumpToRegisterWithResult(Activity act, int requestcode, String fccode) {
        // The SDK init class is looked up first with true and then with false. Its static
        // getRegistIntent(Activity, Bundle) is invoked with a null bundle. Any failure in lookup,
        // invoke or launch is logged, and no screen opens.
        try {
            Class<?> sdkinitclass = WinLibInitHelper.getSDKInitClass(act, true);
            if (sdkinitclass == null) {
                sdkinitclass = WinLibInitHelper.getSDKInitClass(act, false);
            }
            if (sdkinitclass != null) {
                Method method = sdkinitclass.getMethod("getRegistIntent", Activity.class, Bundle.class);
                Intent it = (Intent) method.invoke(null, act, null);
                // The caller's fccode is passed under "pfc", the same key buildBundle uses for the
                // parent fccode.
                it.putExtra("pfc", fccode);
                if (requestcode == -1) {
                    doJumpForward(act, it);
                } else {
                    doJumpForwardWithResult(act, it, requestcode);
                }
            }
        } catch (Exception e) {

            WinLog.e(e);
        }
    }

    /**
     * Extras are set only when non-empty or non-null. doAction() then runs with request code -1,
     * which means a plain start.
     */
    public static void doAction(ResourceObject parentobj, ResourceObject resobj, Activity ownerAct, String extraparams, Bundle extraBundle) {
        NaviEngine engine = new NaviEngine(parentobj, resobj, ownerAct);
        if (!TextUtils.isEmpty(extraparams)) {
            engine.setExtraParams(extraparams);
        }
        if (extraBundle != null) {
            engine.setExtraBundle(extraBundle);
        }
        engine.doAction();
    }

    /**
     * Same as the other static doAction, but the given request code is kept for a start for a
     * result.
     */
    public static void doAction(ResourceObject parentobj, ResourceObject resobj, Activity ownerAct, String extraparams, Bundle extraBundle, int requestcode) {
        NaviEngine engine = new NaviEngine(parentobj, resobj, ownerAct);
        if (!TextUtils.isEmpty(extraparams)) {
            engine.setExtraParams(extraparams);
        }
        if (extraBundle != null) {
            engine.setExtraBundle(extraBundle);
        }
        engine.doActionForResult(requestcode);
    }

    /**
     * Does nothing when neither the node nor its parent has an action.
     */
    public void doAction(Bundle extraBundleData) {
        if (mAction != null) {
             doAction(extraBundleData, -1);
        }
    }

    /**
     * Main dispatch. Media playback happens before every other check, so it plays even when the
     * authority check or the class lookup later stops navigation.
     */
    private void doAction(Bundle extraBundleData, int requestcode) {
        //播放资源媒体
        if(!TextUtils.isEmpty(mResObj.getResData().getMedia())){
            AudioPlayManager audioPlayer = AudioPlayManager.getInstance(mActivity);
            audioPlayer.play(mResObj.getResData().getMedia());
        }

        //当前树节点的fccode
        String fccode = mResObj.getFCCode();
        // An empty fccode ends the method after any media playback.
        if (!TextUtils.isEmpty(fccode)) {
            //fccode
            String fcclasspath = FcFvXMLManager.getInstance().getFC(mResObj.getFCCode());
            //当前树节点是否需要跳转到另外一个树节点上去
            if ("FC_REFER".equalsIgnoreCase(fccode)) {
                // FC_REFER jumps to the tree code stored in the node's sap code. It returns before
                // the authority check and the action dispatch.
                String toTreecode = mResObj.getResData().getSapCode();
                NaviTreecodeJump naviTreeJump = new NaviTreecodeJump(mActivity);
                //设置跳转过程中带过去的参数
                naviTreeJump.setExtraParams(mBundleExtraParams);
                naviTreeJump.doJump(toTreecode);
                //点击完之后，需要做个stat的统计处理
                WinStatHelper.getInstance().addClickEvent(mActivity, fccode, this.mResObj.getResData().getName());
                return;
            }
            //当前树节点是否是根据当前城市来进行扫一条分支
            else if ("FC_REFER_CON".equalsIgnoreCase(fccode)) {
                // The target tree code is the node's own tree code with the current city code
                // appended. For example, tree code "T01" and city code "0571" give "T010571".
                // Unlike FC_REFER, no extra params are set on this jump.
                String codeStr = mResObj.getTreeCode() + UtilsSharedPreferencesCommonSetting.getCityCode();
                NaviTreecodeJump naviTreeJump = new NaviTreecodeJump(mActivity);
                naviTreeJump.doJump(codeStr);
                //点击完之后，需要做个stat的统计处理
                WinStatHelper.getInstance().addClickEvent(mActivity, fccode, this.mResObj.getResData().getName());
                return;
            }
            else if ("FC_X007".equalsIgnoreCase(fccode)) {
                // Does not return. The JSON replaces any extra params set earlier, and the flow
                // continues into the authority check and the dispatch. If a put fails, it is
                // logged and the remaining keys are skipped.
                JSONObject  jobj = new JSONObject();
                try {
                    jobj.put(GROUP_NAME, WinBase.getGroupString());
                    jobj.put(TITLE, mResObj.getResData().getDesc());
                    jobj.put(TITLE_RIGHT_TO_TREECODE, mResObj.getResData().getSapCode());
                    jobj.put(SCAPE_TREECODE, mResObj.getResData().getSpec());
                    jobj.put(JUMP, mResObj.getResData().getJump());
                } catch (JSONException e) {
                    WinLog.e(e);
                }
                setExtraParams(jobj.toString());
                //点击完之后，需要做个stat的统计处理
                WinStatHelper.getInstance().addClickEvent(mActivity, fccode, this.mResObj.getResData().getName());
            }

            //当前树节点的权限的控制
            if (mAction != null) {
                // A failed authority check on the node's tree code stops the method without any
                // message.
                if (!AuthorityMgr.getsAuthInstance().authCheck(mResObj.getTreeCode())) {
                    return;
                }

                switch (mAction.getType()) {
                    case addon:
                        // The not-found page is shown when no class is mapped and the fccode is
                        // not a properties value.
                        if (TextUtils.isEmpty(fcclasspath) && !WinFcConstant.isPropertiesValue(fccode)) {
                            Intent intent = new Intent(mActivity, FCNotFoundFragment.class);
                            doJumpForward(mActivity, intent);
                        } else {
                            // The add-on click statistic uses the action's target and name, while
                            // the other paths use the fccode and the resource name.
                            WinStatHelper.getInstance().addClickEvent(mActivity, this.mAction.getTarget(), this.mAction.getName());
                            doJumpToAddOn(extraBundleData);
                        }
                        break;
                    case execute:
                        WinLog.t(fcclasspath);
                        WinLog.t(fccode);
                        // The not-found page needs a third condition here: no executor callback is
                        // set.
                        if (TextUtils.isEmpty(fcclasspath) && !WinFcConstant.isPropertiesValue(fccode) && null == mNaviExecuteCallback) {
                            Intent intent = new Intent(mActivity, FCNotFoundFragment.class);
                            doJumpForward(mActivity, intent);
                        } else{
                            WinStatHelper.getInstance().addClickEvent(mActivity, fccode, this.mResObj.getResData().getName());
                            NaviExecutor executor = new NaviExecutor(mActivity, mResObj, mNaviExecuteCallback);
                            executor.execute();
                        }
                        break;
                    default:
                        // Every action type other than addon and execute opens the mapped screen
                        // and keeps the request code.
                        if (TextUtils.isEmpty(fcclasspath) && !WinFcConstant.isPropertiesValue(fccode)) {
                            Intent intent = new Intent(mActivity, FCNotFoundFragment.class);
                            doJumpForward(mActivity, intent);
                        } else {
                            doJumpToNormal(extraBundleData, requestcode);
                        }
                        break;
                }

            }
        }
    }

    /**
     * Uses no extra bundle and request code -1.
     */
    public void doAction() {
        doAction(null);
    }

    public void setNaviExecuteCallback(NaviExecuteCallback naviExecuteCallback) {
        this.mNaviExecuteCallback = naviExecuteCallback;
    }

    public void removeNaviExecuteCallback() {
        mNaviExecuteCallback = null;
    }

    /**
     * These call the private dispatch directly. Request code -1 means a plain start.
     */
    public void doActionForResult(int requestcode) {
        doAction(null, requestcode);
    }

    public void doActionForResult(Bundle extraBundleData, int requestcode) {
        doAction(extraBundleData, requestcode);
    }

    /**
     * Delegates to doAction with the bundle, so the launch uses request code -1.
     */
    public void doJump(Bundle extraBundleData, int anim) {
        doAction(extraBundleData);
    }

    public void doJump(int anim) {
        doAction();
    }

    /**
     * 判断具体跳转的时候，是否是addon的设计，
     * 如果是，以及对象存在，就直接打开，如果
     * 不存在，则进行下载（目前只支持android）
     * @param bundledata
     */
    private void doJumpToAddOn(Bundle bundledata) {
        // The target may list several package names separated by "|". The first installed one is
        // launched.
        String pkgnamestr = mAction.getTarget();
        if (!TextUtils.isEmpty(pkgnamestr)) {
            boolean isinstall = false;
            String androidpkgname = "";
            String[] pkgnames = pkgnamestr.split("\\|");
            if (pkgnames.length > 0) {
                for (String pkgstr: pkgnames) {
                    PackageManager pm = mActivity.getPackageManager();
                    // The flag ends true only when a package was found, and androidpkgname is then
                    // that package.
                    isinstall = isInstall(pm, pkgstr);
                    if(isinstall) {
                        androidpkgname = pkgstr;
                        break;
                    }
                }
            }

            //一个都不存在的情况，进行下载作为默认的处理方式
            if (isinstall) {
                PackageManager pack = mActivity.getPackageManager();
                // getLaunchIntentForPackage returns null when the package has no launchable
                // activity; in that case nothing opens.
                Intent it = pack.getLaunchIntentForPackage(androidpkgname);
                if (it != null) {
                    //打开addon的时候，需要传递如下的bundle，才可以起到统计的效果
                    Bundle localBundleData = bundledata;
                    if(localBundleData == null) {
                        localBundleData = new Bundle();
                    }
                    localBundleData = buildBundle(localBundleData);
                    it.putExtra("fromCRM",true);
                    it.putExtra("bundledata", localBundleData);
                    it.setAction(Intent.ACTION_VIEW);
                    // setFlags replaces every flag on the launch intent with
                    // FLAG_ACTIVITY_NEW_TASK alone.
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    doJumpForward(mActivity, it, NAVI_ANIMATION_FLIP_FROM_RIGHT);
                }
            } else {
                // None of the packages is installed, so the download flow in NaviAddon takes over.
                NaviAddon obj = new NaviAddon(mActivity, mAction);
                obj.doDownloadAddon();
            }
        } else {
            //缺省跳到对应的activity或者fragment(与normal保持一致)
            doJumpToNormal(bundledata, 0);
        }
    }

    /**
     * Returns true when getPackageInfo succeeds. A missing package raises NameNotFoundException,
     * which is logged and returns false.
     */
    private boolean isInstall(PackageManager pm,String pkgName) {
        PackageInfo i;
        try {
            i = pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            if(i != null)
                return true;
            else
                return false;
        } catch (PackageManager.NameNotFoundException e) {

            WinLog.e(e);
            return false;
        }
    }

    /**
     * Fills the given bundle in place and returns that same object.
     */
    private Bundle buildBundle(Bundle bundledata) {
        bundledata.putString("treecode", mResObj.getTreeCode());
        //点击统计的原始名称
        bundledata.putString("title", UtilsGetResTitleOrActionName.getTitleText(mResObj));

        bundledata.putString("fccode", mResObj.getFCCode());
        bundledata.putString("fvcode", mResObj.getFVCode());
        // A shared value of "1" for wincrm_debug_flag forces cache "1"; otherwise the node's cache
        // value is used.
        bundledata.putString("cache", "1".equals(WinBaseShared.getShared(mActivity, "wincrm_debug_flag")) ? "1" : mResObj.getCache());
        // The action type is stored as its enum ordinal, so reordering the enum constants changes
        // the numbers receivers read.
        bundledata.putInt("action", mAction.getType().ordinal());
        if (this.mParentResObj != null) {
            // The parent keys are added only when a parent node was given.
            bundledata.putString("ptreecode", this.mParentResObj.getTreeCode());
            bundledata.putString("pfc", this.mParentResObj.getFCCode());
        }
        if (!TextUtils.isEmpty(mBundleExtraParams)) {
            bundledata.putString("extra_params", mBundleExtraParams);
        }
        if (mExtraBundle != null) {
            // Applied last, so a key such as "title" in the extra bundle replaces the computed
            // value.
            bundledata.putAll(mExtraBundle);
        }
        return bundledata;
    }

    /**
     * 普通跳转，打开fccode对应的activity或者fragment
     * @param extraBundleData
     */
    private void doJumpToNormal(Bundle extraBundleData, int requestcode) {
        // A null bundle is replaced, so the opened screen always receives a "bundledata" extra.
        Bundle localbundledata = extraBundleData;
        if (localbundledata == null) {
            localbundledata = new Bundle();
        }
        localbundledata = buildBundle(localbundledata);
        //
        // [BEGIN] jump
        //
        WinLog.t();
        // When a login is required, the login screen opens instead and the target is not opened
        // here.
        if (!jumpToLoginFirst(extraBundleData)) {
            String activityname = FcFvXMLManager.getInstance().getFC(mResObj.getFCCode());
            if (TextUtils.isEmpty(activityname) && !WinFcConstant.isPropertiesValue(mResObj.getFCCode())) {
                Intent intent = new Intent(mActivity, FCNotFoundFragment.class);
                doJumpForward(mActivity, intent);
            } else {
                Intent intent = null;
                try {
                    Class<?>fragmentcls = null;
                    Class<?> activitytempcls = WinResFragmentActivity.class;
                    // If the mapped class is WinResFragmentActivity or a subclass, the fragment is
                    // found by fccode and fvcode. The fragment's static getActivityTheme value is
                    // stored as "themeid". A missing theme method is only logged. Any other
                    // failure, such as a class that cannot be loaded, is logged and nothing opens.
                    Class<?> activitypcls = Class.forName(activityname);
                    if (activitytempcls.isAssignableFrom(activitypcls)) {
                        String fragmentname = FcFvXMLManager.getInstance().getFragment(mResObj.getFCCode(), mResObj.getFVCode());
                        fragmentcls = Class.forName(fragmentname);
                        try {
                            Method m = fragmentcls.getMethod("getActivityTheme");
                            int theme = (Integer) m.invoke(null);
                            TempData.put("themeid", theme);
                        } catch (NoSuchMethodException e) {
                            WinLog.e(e);
                        } catch (InvocationTargetException e) {
                            WinLog.e(e);
                        } catch (IllegalAccessException e) {
                            WinLog.e(e);
                        }
                    }
                    intent = new Intent(mActivity, activitypcls);
                } catch (Exception e) {

                    WinLog.e(e);
                    return;
                }
                intent.putExtra("bundledata", localbundledata);
                // getInt returns 0 when the key is absent, which keeps the intent's default flags.
                int startflag = localbundledata.getInt(STARTFLAG);
                if(startflag != 0) {
                    intent.setFlags(startflag);
                }
                // Request code -1 means a plain start; any other code starts for a result. Both
                // use the slide-from-right animation.
                if (-1 == requestcode) {
                    doJumpForward(mActivity, intent, NAVI_ANIMATION_FLIP_FROM_RIGHT);
                } else {
                    doJumpForwardWithResult(mActivity, intent, requestcode, NAVI_ANIMATION_FLIP_FROM_RIGHT);
                }
            }
        }
    }

    /**
     * 跳转之前，还是要判断是否需要
     * 先进行登录页的跳转，如果需要
     * 登录，则登录之后，跳转回要
     * 去的页面
     * @return
     */
    private boolean jumpToLoginFirst(Bundle bundledata) {
        // A login is needed only when the node's default field is "1" and the user is not logged
        // in. The login screen then opens for a result with LOGIN_REQUEST_CODE, and true is
        // returned.
        boolean needfirstlogin = false;
        String dk = mResObj.getResData().getDefault();
        WinLog.t();
        if ("1".equals(dk)) {
            if (!WinUserManagerHelper.getUserManager(mActivity).isLogin()) {
                doJumpToLogin(mActivity, Const.LOGIN_REQUEST_CODE);
                needfirstlogin = true;
            }
        }
        return needfirstlogin;
    }

    /**
     * Builds the bundle in the same way as doJumpToNormal, but targets the web page class from
     * WinCordovaHelper. A null class means nothing opens.
     */
    private void doJumpToWeb(Bundle extraBundleData, int requestcode) {
        Bundle localbundledata = extraBundleData;
        if (localbundledata == null) {
            localbundledata = new Bundle();
        }
        localbundledata = buildBundle(localbundledata);
        //
        // [BEGIN] jump
        //
        WinLog.t();
        if (!jumpToLoginFirst(localbundledata)) {
            Intent intent = null;
            Class<?> activitypcls = WinCordovaHelper.getWebActionCommonFragment();
            if (activitypcls != null) {
                intent = new Intent(mActivity, activitypcls);
                intent.putExtra("bundledata", localbundledata);
            }
            if (activitypcls != null) {
                if (-1 == requestcode) {
                    doJumpForward(mActivity, intent, NAVI_ANIMATION_FLIP_FROM_RIGHT);
                } else {
                    doJumpForwardWithResult(mActivity, intent, requestcode, NAVI_ANIMATION_FLIP_FROM_RIGHT);
                }
            }
        }
    }

    /**
     * Read by buildBundle and by the FC_REFER jump, so it must be set before doAction.
     */
    public void setExtraParams(String params) {
        this.mBundleExtraParams = params;
    }

    /**
     * Read by buildBundle, so it must be set before doAction.
     */
    public void setExtraBundle(Bundle bundle) {
        mExtraBundle = bundle;
    }
}
