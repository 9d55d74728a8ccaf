/*
 * Runs application start-up on a background thread, then begins login through the superclass. The
 * start-up steps run in a fixed order: configure area data files if none are set yet, copy the
 * bundled web directory from assets to storage when its version changed, and load the bundled JSON
 * resource tree into the database when it is newer or missing. Versions already applied are kept
 * in shared preferences, so later starts skip finished work. An exception in any step skips the
 * rest and goes straight to login.
 */
package net.zenvotro.wincrm.frame.main.support;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import net.zenvotro.component.resmgr.object.ResourceObjBase;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.resmgr.object.ResourceObjectAsset;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.property.WinProperty;
import net.zenvotro.winbase.utils.UtilsAssets;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.utils.UtilsFile;
import net.zenvotro.winbase.utils.UtilsJson;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.utils.UtilsString;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.winlocatearea.areas.AreaManager;

import org.json.JSONObject;

public class StartFragmentActivityInitiator extends StartFragmentActivityLogin {
    /**
     * Preference key holding the version text of the last web directory copied successfully.
     */
    private static final String CORDOVA_CACHED = "cordova_cached";
    /**
     * Asset directory that is copied to the web path and whose version.txt is compared.
     */
    private static final String WEB_DIR = "web";
    
    /**
     * A new thread keeps the asset copying and database inserts off the calling thread; login is
     * started from that same thread.
     */
    protected void startInitiator() {               
        // Any exception is logged and skips the remaining initialization steps; the dialog is
        // then hidden and login still starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    startInitiatorIml();
                }
                catch (Exception e) {
                    WinLog.e(e);
                    // The initialization dialog is replaced by the login dialog, matching the
                    // normal path at the end of startInitiatorIml.
                    hideProgressDialog();
                    try {
                        showProgressDialog("正在登录");
                        // The express project variant uses its own login routine on both the
                        // normal path and the failure path.
                        if (Project.isWinretailexpress()) {
                            expressdoLogin();
                        }
                        else {
                            doLogin();
                        }
                    }
                    catch (Exception ex) {
                        WinLog.e(ex);
                    }
                }
            }            
        }).start();
    }

    private void startInitiatorIml() throws Exception {
        this.showProgressDialog("正在初始化");

        // The application context is used so that the singletons and asset helpers do not hold on
        // to the activity.
        Context ctx = mActivity.getApplicationContext();
            
        /**
         * 初始化地区
         */
        AreaManager areaManager = AreaManager.getInstance(ctx);
        if (!areaManager.initedArea()) {
            WinProperty winProperty = WinProperty.getInstance();
            String areaFileTypes = winProperty.getParameter("AREA_FILE_TYPE");
            
            if (!TextUtils.isEmpty(areaFileTypes)) {
                // AREA_FILE_TYPE is a semicolon-separated list of indices into AREA_FILE_ARRAY;
                // for example, "0;2" yields ARRAY[0] and ARRAY[2]. A non-numeric or out-of-range
                // entry throws, which aborts start-up into the login fallback.
                String[] types = areaFileTypes.split(";");
                String[] files = new String[types.length];
                
                for (int i = 0; i < types.length; i++) {
                    int type = Integer.parseInt(types[i]);
                    files[i] = AreaManager.AREA_FILE_ARRAY[type];
                }
                areaManager.setAreaFiles(files);
            }
        }
            
        /**
         * copy cordova
         */
        if (UtilsAssets.isExist(ctx, WEB_DIR + "/version.txt")) {
            String aversion = UtilsAssets.getString(ctx, WEB_DIR + "/version.txt", "UTF-8");
            String cversion = UtilsSharedPreferencesCommonSetting.getStringValue(CORDOVA_CACHED);
            
            // The copy runs unless UtilsJson.isAContainB reports that the cached version text
            // contains the version text from the assets.
            if (!UtilsJson.isAContainB(cversion, aversion)) {
                boolean copyflag = UtilsAssets.copyDir2SD(ctx, WEB_DIR, UtilsDir.getWebPath());
                // The version is stored only after a successful copy, so a failed copy is tried
                // again on the next start.
                if (copyflag) {
                    UtilsSharedPreferencesCommonSetting.setStringValue(CORDOVA_CACHED, aversion);
                }
            }
        }
            
        /**
         * 初始化数据库数据
         */
        if (UtilsAssets.isExist(ctx, "bizres/json.txt") && UtilsAssets.isExist(ctx, "bizres/version.txt")) {              
            // json_cached holds the integer version of the resource tree last loaded; it is
            // compared with the "version" field of bizres/version.txt.
            int curVer = UtilsSharedPreferencesCommonSetting.getIntValue("json_cached");
            String jsonVer = UtilsAssets.getString(ctx, "bizres/version.txt", "UTF-8");                
            JSONObject jsonVerObj = new JSONObject(jsonVer);
            int verJson = jsonVerObj.getInt("version");                
            // Loading is skipped only if the stored version is at least the bundled one and the
            // root tree code exists in the database with children. For example, stored 3 and
            // bundled 3 skips the load, while bundled 4 reloads.
            boolean jsonTreeCachedToDB = (curVer >= verJson && ResourceObjBase.isRootTreeCodeExistedInDB()
                    && ResourceObjBase.isRootTreeCodeHasChildInDB());

            // Read through UtilsFile with a path under /assets rather than through UtilsAssets.
            String jsonpath = "/assets/bizres/json.txt";
            if (jsonTreeCachedToDB) {                    
                // nothing
            }
            else {
                // insert from json file into db
                String sver = UtilsAssets.getString(ctx, "bizres/version.txt", "UTF-8");
                if (!TextUtils.isEmpty(sver)) {
                    JSONObject jobj = new JSONObject(sver);
                    int version = jobj.getInt("version");
                    int curversion = UtilsSharedPreferencesCommonSetting.getIntValue("json_cached");

                    WinLog.t("currrent version is: " + curversion
                            + " and target version is: " + version);
                    if (version <= curversion && ResourceObjBase.isRootTreeCodeExistedInDB()
                            && ResourceObjBase.isRootTreeCodeHasChildInDB()) {
                        // nothing
                    }
                    else {
                        String jstring = UtilsFile.getString(ctx, jsonpath, "UTF-8");
                        // The file text is unescaped before it is parsed as JSON.
                        final String unescapestr = UtilsString.unescape(jstring);
                        WinLog.t(unescapestr);
                        JSONObject jsonobj = new JSONObject(unescapestr);
                        
                        ResourceObjectAsset ro = new ResourceObjectAsset(ctx, jsonobj);
                        ro.insert2DB();
                        // The version is saved only after insert2DB returns, so an insert that
                        // throws leaves the old version and the load repeats on the next start.
                        UtilsSharedPreferencesCommonSetting.setIntValue(
                                "json_cached", version);
                        UtilsSharedPreferencesCommonSetting.setStringValue(
                                "json_cached_time",
                                    "" + System.currentTimeMillis());
                        UtilsSharedPreferencesCommonSetting.setIntValue(
                                "json_cached", verJson);                            
                    }
                        
                    ResourceObject ro = ResourceObject.get(ResourceObjBase.getRootTreeCode());
                    if (null != ro) {
                        ArrayList<String> rolist = ro.getAllChilds();
                        for (String str: rolist) {
                            ro = ResourceObject.get(str);
                        }
                        WinLog.t();
                        if (rolist.size() > 0) {
                            ro = ResourceObject.get(rolist.get(0));
                            if (null != ro) {
                                rolist = ro.getAllChilds();
                                for (String str: rolist) {
                                    ro = ResourceObject.get(str);
                                }
                            }
                        }
                    }
                }
            }
        }
        WinLog.t();
        // Login begins only after every initialization step above has finished on this thread.
        this.hideProgressDialog();
        this.showProgressDialog("正在登录");
        if (Project.isWinretailexpress()) {         
            expressdoLogin();
        }
        else {
            doLogin();
        }
        WinLog.t();
    }

    @Override
    protected void onDestroy() {
        WinLog.t();
        // Resets the stored main-activity tab index to 0 whenever this activity is destroyed.
        UtilsSharedPreferencesCommonSetting.setMainActivityCurrentTabIndex(0);
        super.onDestroy();
    }
}
