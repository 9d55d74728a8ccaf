/*
 * Caches the navigation configuration (a NaviModel) that NaviDBOperator stores under the address
 * in the NAVI_ADDRESS property, and serves URLs, keys and timing values from it. A single lazily
 * built instance holds the model. The static sActiveUrl names the database key the model was read
 * from, and saveNaviModel writes back to that same key. Saving stores the raw string and then
 * rereads it, so the getters reflect what the database holds. Missing numeric settings get
 * defaults on first read, and SubNavisFetcher can fetch more configurations through ParserManager
 * and store each one under its own URL.
 */
package net.zenvotro.winbase.parser;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Random;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.db.NaviDBOperator;
import net.zenvotro.winbase.parser.model.NaviModel;
import net.zenvotro.winbase.property.WinProperty;
import net.zenvotro.winbase.winlog.WinLog;

/**
 *
 * 作用：小e存的配置信息，初始化时读取数据库生成修
 *
 */
public class NaviHelper {

    /**
     * Database key of the configuration in use; it is static, so every reference to the singleton
     * shares it.
     */
    private static String sActiveUrl;
    /**
     * Not null after construction, because readNavi puts in an empty NaviModel when the database
     * returns none for the key.
     */
    private NaviModel mNaviModel;
    private NaviDBOperator mNaviDBOperator;

    /**
     * Holder class: INSTANCE is built on the first call to getInstance, so the constructor's
     * property and database reads happen at that point.
     */
    private static class NaviHelperInstance {
        private static NaviHelper INSTANCE = new NaviHelper();
    }

    private NaviHelper() {
        mNaviDBOperator = NaviDBOperator.getInstance(WinBase.getApplicationContext());
        sActiveUrl = WinProperty.getInstance().getParameter("NAVI_ADDRESS");
        readNavi(sActiveUrl);
    }

    /**
     * The context argument is not read; the instance takes its context from WinBase.
     */
    public static NaviHelper getInstance(Context context) {
        return NaviHelperInstance.INSTANCE;
    }

    private static void setActiveUrl(String activeUrl) {
        sActiveUrl = activeUrl;
    }



    /**
     * 得到小e存配置地址
     */
    public static String getNavieAddress() {
        String naviUrl = getInstance(WinBase.getApplicationContext()).getLoginUrl();
        String getNavieAddress = "";
        if (!TextUtils.isEmpty(naviUrl)) {
            String[] strSepUrl = naviUrl.split(":");
            if (strSepUrl.length > 0) {
                getNavieAddress = strSepUrl[0];
                Uri uri = Uri.parse(naviUrl);
                // Uri.getPort returns -1 when the URL has no explicit port, so the port part is
                // left out.
                if (uri.getPort() == -1) {
                    getNavieAddress = Uri.parse(getNavieAddress + "://" + uri.getHost()).toString();
                } else {
                    getNavieAddress = Uri.parse(getNavieAddress + "://" + uri.getHost() + ":" + uri.getPort()).toString();
                }
            }
        }
        return getNavieAddress;
    }

    private void readNavi(String url) {
        mNaviModel = mNaviDBOperator.readNavi(url);
        if (mNaviModel == null) {
            mNaviModel = new NaviModel();
        }
    }

    public List<String> getAllNaviAddrs() {
        return mNaviDBOperator.getAllNaviAddrs();
    }

    /**
     * Writes the string under the active key, then rereads it so the cached model matches what the
     * database now returns.
     */
    public void saveNaviModel(String naviStr) {
        mNaviDBOperator.saveNavi(sActiveUrl, naviStr);
        readNavi(sActiveUrl);

        WinLog.t();

        if (!TextUtils.isEmpty(mNaviModel.mSubUrls)) {
            WinLog.t();
        }

        WinLog.t();
    }

    public NaviModel getNaviModel() {
        return mNaviModel;
    }

    public String getVersion() {
        return mNaviModel.mVer;
    }

    public String getLoginUrl() {
        return mNaviModel.mLogin;
    }

    public String getMessageUrl() {
        return mNaviModel.mMessage;
    }

    public String getH5AddressUrl() {
        return mNaviModel.mH5Address;
    }

    /**
     * Picks the model field for the type. It falls back to mQuery when that field is empty or when
     * no branch matches (for example a null type), and it appends a trailing slash to any
     * non-empty result. With mMessage empty and mQuery set to q, MESSAGE gives q/. When both are
     * empty the result is an empty string.
     */
    public String getBaseUrl(BaseUrlType type) {
        String baseUrl = "";
        if (type == BaseUrlType.QUERY) {
            baseUrl = mNaviModel.mQuery;
        } else if (type == BaseUrlType.MESSAGE) {
            baseUrl = mNaviModel.mMessage;
        } else if (type == BaseUrlType.SMSR) {
            baseUrl = mNaviModel.mSmsr;
        } else if(type == BaseUrlType.ACT_ADDRESS) {
            baseUrl = mNaviModel.mActAddress;
        } else if(type == BaseUrlType.H5_ADDRESS) {
        	baseUrl = mNaviModel.mH5Address;
        } else if(type == BaseUrlType.SEARCH_ADDRESS) {
            baseUrl = mNaviModel.mSearchAddress;
        } else if (type == BaseUrlType.ADDRESS1) {
            baseUrl = mNaviModel.maddress1;
        }

        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = mNaviModel.mQuery;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        if (!TextUtils.isEmpty(baseUrl) && !baseUrl.endsWith("/")) {
            sb.append("/");
        }

        return sb.toString();
    }

    public String getQueryUrl() {
        return mNaviModel.mQuery;
    }

    public String getUploadUrl() {
        return mNaviModel.mUpload;
    }

    public String getEncode() {
        return mNaviModel.mEncode;
    }

    public String getSalt() {
        return mNaviModel.mSalt;
    }

    /**
     * Defaults the period to 3600 when it is unset and stores that default in the model, so later
     * reads see it; non-numeric text makes Long.parseLong throw NumberFormatException.
     */
    public long getSyncPeriod() {
        if (TextUtils.isEmpty(mNaviModel.mSync)) {
            mNaviModel.mSync = "3600";
        }

        return Long.parseLong(mNaviModel.mSync);
    }

    /**
     * Same pattern as getSyncPeriod, with a default of 1 written back into the model.
     */
    public int getLoginType() {
        if (TextUtils.isEmpty(mNaviModel.mLoginType)) {
            mNaviModel.mLoginType = "1";
        }

        return Integer.parseInt(mNaviModel.mLoginType);
    }

    public long getDistFac() {
        // Without an explicit value the factor is half the sync period, for example 1800 for the
        // default 3600.
        return TextUtils.isEmpty(mNaviModel.mDistFac) ? (getSyncPeriod() / 2) : Long.parseLong(mNaviModel.mDistFac);
    }

    public long getDver() {
        return mNaviModel.mDver;
    }

    /**
     * Randomizes the sync period around its base only when the factor is smaller than the base.
     * ext runs from 0 to 99, so the shift goes from -fac (ext 0) through 0 (ext 49) to about +1.02
     * fac (ext 99). With base 3600 and fac 1800 the result falls between 1800 and 5436. Otherwise
     * the base is returned unchanged.
     */
    public long getDisPeriod() {
        long base = getSyncPeriod();
        long fac = getDistFac();
        if(fac < base){
        	Random rd = new Random();
        	// Seeding from the current time makes separate calls differ; calls in the same
        	// millisecond get the same ext.
        	rd.setSeed(System.currentTimeMillis());
        	int ext = rd.nextInt(100);
        	base += (ext * fac / 49) - fac;
        }
        WinLog.t("NaviHelper", "the next sync period is: " + base);
        return base;
    }

    public String getSquareUrl() {
        return mNaviModel.mSquare;
    }

    public String getNaviString() {
        String data = null;
        if (mNaviModel != null) {
            data = mNaviModel.toString();
        }

        return data;
    }



    /**
     * Fetches each URL of a bar-separated list in turn on its own thread and stores every
     * successful response under that URL.
     */
    class SubNavisFetcher extends Thread {

        private String[] mUrls;
        private ParserManager mParserManager;

        public SubNavisFetcher(String suburls) {
            // split takes a regular expression, so the bar is escaped; unescaped it would match
            // the empty string and split between every character.
            mUrls = suburls.split("\\|");
            mParserManager = new ParserManager();
        }

        @Override
        public void run() {
            if (mUrls != null && mUrls.length > 0) {
                for (String url : mUrls) {
                    // Blocking request with infoID -1 and no query data. The response is saved
                    // only when it exists and reports error 0, so a failed URL leaves its stored
                    // configuration unchanged.
                    Response res = mParserManager.blockGetInfo(-1, url, null);
                    if (res != null && (res.mError == 0)) {
                        mNaviDBOperator.saveNavi(url, res.mContent);
                    }
                }
            }
        }
    }
}
