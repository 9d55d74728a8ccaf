/*
 * Fetches start-page adverts from the server, downloads their files and decides which cached
 * adverts can be shown. loadAdFromNet queues, at most once per process, a task that sends protocol
 * 330 with the user's id and location. Its callback compares the new list with the previous
 * response stored under "startpage_ad", downloads whatever is new or not yet usable, and then
 * replaces that stored response. hasAdvert and getInitedAdFunctionView both read the stored
 * response, while isHasAdvert checks one entry's time window, local file and download state.
 */
package net.zenvotro.wincrm.frame.main.mgr;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.winframe.WinSyncRunnable;
import net.zenvotro.component.protocol.datamodle.M330Advert;
import net.zenvotro.component.protocol.p3xx.WinProtocol330;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.windownload2018.IWinDownload;
import net.zenvotro.winbase.libadapter.windownload2018.WinDownloadHelper;
import net.zenvotro.winbase.libadapter.windownload2018.WinDownloadStrategy;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.utils.UtilsAssets;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.utils.UtilsFile;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取广告
 */


public class AdvertManager {
    /**
     * advertType values that select the image or video view; AdvertFragment compares against these
     * as well.
     */
    public static final String IMAGE = "1";
    public static final String VIDEO = "2";

    private static AdvertManager INSTANCE = new AdvertManager();

    private AdvertManager() {
    }

    public static AdvertManager getInstance() {
        return INSTANCE;
    }

    /**
     * The flag is static and is set as soon as the task is queued, so later calls do nothing,
     * whatever the queued task then does.
     */
    public void loadAdFromNet() {
        if (mGet330 == false) {
            new LoadAdFromNet().add();
            mGet330 = true;
        }
    }

    private static boolean mGet330 = false;

    private class LoadAdFromNet extends WinSyncRunnable {

        @Override
        public void run() {
            // With no connection, no user manager or no user info, the task ends without sending
            // anything, and the stored response stays as it was.
            if (UtilsNetwork.isNetworkConnected(WinBase.getApplicationContext())) {
                //带位置信息
                double latitude = BaiduMapHelper.getLatitude();
                double longitude = BaiduMapHelper.getLongitude();

                IWinUserManager userManager = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext());
                if (userManager == null) {
                    return;
                }
                IWinUserInfo userInfo = userManager.getUserInfo();
                if (userInfo == null) {
                    return;
                }
                String uid = userInfo.getId();
                // Longitude and latitude are passed as decimal strings built by concatenation,
                // longitude first.
                WinProtocol330 pt330 = new WinProtocol330(WinBase.getApplicationContext(),
                        uid, "" + longitude, "" + latitude);
                pt330.setCallback(new IOnResultCallback() {

                    @Override
                    public void onProtocolResult(int taskId, Response p,
                                                 String token) {
                        // mError 0 is taken as success; any other value stores an empty string, so
                        // getAdvertsFromSharedPreference then returns null.
                        if (p.mError == 0) {
                            // Empty content skips parsing but is still stored afterwards, which
                            // leaves no cached adverts.
                            if (!TextUtils.isEmpty(p.mContent)) {

                                try {
                                    JSONObject jsObj = new JSONObject(p.mContent);
                                    if (jsObj.has("advert")) {
                                        // The previous response is read before it is overwritten
                                        // below, so urls holds the image URLs from the last
                                        // successful fetch.
                                        List<M330Advert> olds = getAdvertsFromSharedPreference();
                                        Set<String> urls = new HashSet<>();
                                        if (olds != null && !olds.isEmpty()) {
                                            for (M330Advert advert : olds) {
                                                urls.add(advert.getImgUrl());
                                            }
                                        }

                                        JSONArray jarr = jsObj.getJSONArray("advert");
                                        List<M330Advert> advertList = new ArrayList<>();
                                        for (int i = 0; i < jarr.length(); i++) {
                                            M330Advert advert = new M330Advert(jarr.getString(i));
                                            String imgUrl = advert.getImgUrl();

                                            // An advert is queued when its URL is new, or when the
                                            // URL is known but isHasAdvert rejects it, for example
                                            // because the file is missing, its download is not
                                            // finished or now lies outside its time window;
                                            // entries without an image URL are dropped.
                                            if (!TextUtils.isEmpty(imgUrl)) {
                                                if (!urls.contains(imgUrl)) {
                                                    advertList.add(advert);
                                                } else if (!isHasAdvert(advert)) {
                                                    advertList.add(advert);
                                                }
                                            }
                                        }

                                        saveTask(advertList);//自动下载
                                        urls.clear();
                                    }
                                } catch (JSONException e) {
                                    WinLog.e(e);
                                }

                            }

                            // 缓存最后的广告页数据
                            UtilsSharedPreferencesCommonSetting.setStringValue(
                                    "startpage_ad",
                                    p.mContent);
                        }

                        // 清空缓存的广告页数据
                        else {
                            UtilsSharedPreferencesCommonSetting.setStringValue(
                                    "startpage_ad", "");
                        }

                        // Runs after both the success branch and the failure branch.
                        notifyTaskFinished();
                    }

                    private void saveTask(List<M330Advert> list) {
                        // Without a downloader nothing is fetched; each file is saved in the
                        // advert directory under getFileName, the same path that isHasAdvert and
                        // getAdvertFile check.
                        IWinDownload download = WinDownloadHelper.getNewInstance();
                        if (download == null) {
                            return;
                        }
                        for (M330Advert advert : list) {
                            String imgUrl = advert.getImgUrl();
                            String fileName = advert.getFileName();
                            WinLog.t("save ad image started at:" + fileName);
                            download.start(imgUrl, fileName, UtilsDir.getAdvertPath(), new WinDownloadStrategy().setError(2),null, null);
                        }
                    }
                });
                pt330.sendRequest(false);
            }
        }
    }

    /**
     * Returns null when nothing is stored and an empty list when there is no "advert" key;
     * otherwise it returns only the entries with a non-empty image URL, and a JSONException
     * partway through keeps the entries parsed so far.
     */
    private List<M330Advert> getAdvertsFromSharedPreference() {
        String str = UtilsSharedPreferencesCommonSetting.getStringValue(
                "startpage_ad");
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        List<M330Advert> adverts = null;
        try {
            adverts = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.has("advert")) {
                JSONArray jsonArray = jsonObject.getJSONArray("advert");
                for (int i = 0; i < jsonArray.length(); i++) {
                    M330Advert advert = new M330Advert(jsonArray.getString(i));
                    if (!TextUtils.isEmpty(advert.getImgUrl())) {
                        adverts.add(advert);
                    }
                }
            }
        } catch (JSONException e) {
            WinLog.e(e);
        }
        return adverts;
    }

    /**
     * savePath and the file name are joined with no separator added.
     */
    private String getAdFilePath(M330Advert advert, String savePath) {
        String img = advert.getFileName();
        return savePath + img;
    }

    /**
     * 判断是否有广告
     */
    public boolean hasAdvert() {
        boolean hasAd = false;
        if (UtilsAssets.isAssetsFileExisted(WinBase.getApplicationContext())) {
            hasAd = true;
        }

        // With nothing cached the result is false; otherwise it is true as soon as one cached
        // advert passes isHasAdvert.
        List<M330Advert> adverts = getAdvertsFromSharedPreference();
        if(adverts == null || adverts.isEmpty()) {
            return false;
        }

        for (M330Advert advert : adverts) {
            hasAd = isHasAdvert(advert);
            if(hasAd) {
                break;
            }
        }

        return hasAd;
    }

    private boolean isHasAdvert(M330Advert advert) {
        boolean hasAd = false;
        if (advert != null) {
            // A date that fails to parse comes back null and leaves that side of the window open;
            // a start in the future or an end already past rejects the advert.
            Date start = UtilsDate.getyyyyMMddHHmmss(advert.getStartTime());
            Date end = UtilsDate.getyyyyMMddHHmmss(advert.getEndTime());
            Date cur = UtilsDate.getNowDate();
            if (!((start != null && start.after(cur)) || (end != null && cur.after(end)))) {
                if (!TextUtils.isEmpty(advert.getImgUrl())) {
                    File file = new File(getAdFilePath(advert, UtilsDir.getAdvertPath()));
                    // The file must exist and its name must have an extension; when a downloader
                    // is available, the result is whether the download of that URL is finished.
                    if (file.exists() && file.isFile()) {
                        String ext = UtilsFile.getExtension(advert.getFileName());
                        if (!TextUtils.isEmpty(ext)) {
                            IWinDownload download = WinDownloadHelper.getNewInstance();
                            if (download != null) {
                                hasAd = download.isFinished(advert.getImgUrl());
                            } else {
                                String advertType = advert.getAdvertType();
                                if (!TextUtils.isEmpty(advertType)) {
                                    if (advertType.equals(VIDEO)) {
                                        hasAd = true;
                                    } else if (advertType.equals(IMAGE)) {
                                        try (FileInputStream in = new FileInputStream(file)) {
                                            BitmapFactory.Options opts = new BitmapFactory.Options();
                                            opts.inJustDecodeBounds = true;
                                            BitmapFactory.decodeStream(in, null, opts);
                                            hasAd = opts.outWidth > 0 && opts.outHeight > 0;
                                        } catch (Exception e) {
                                            WinLog.e(e);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return hasAd;
    }


    /**
     * Same path that isHasAdvert checks, built from getFileName in the advert directory.
     */
    public File getAdvertFile(M330Advert advert) {
        return new File(getAdFilePath(advert, UtilsDir.getAdvertPath()));
    }

    /**
     * Returns every cached advert that has an image URL, without the time-window or file checks of
     * isHasAdvert; it returns null when nothing is stored, which sends AdvertFragment straight to
     * the main tab.
     */
    public List<M330Advert> getInitedAdFunctionView() {
        WinLog.t();

        return getAdvertsFromSharedPreference();
    }
}
