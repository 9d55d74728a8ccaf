/*
 * Builds and caches the app's storage paths and creates or empties the directories behind them.
 * Most getters lazily compose a path from getDefaultPath, which joins the external storage path
 * and home directory name from UtilsStorage, and keep it in a static field; createDirs then
 * creates that set of folders, each with a .nomedia marker. deleteDir and createAndCleanDir clear
 * the contents of a given directory. getSystemPath rewrites its field on every call rather than
 * caching, because it follows UtilsConfigProperties.isReleaseCondition.
 */
package net.zenvotro.winbase.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

public class UtilsDir {

    /**
     * Recursion removes files at every depth while the directories themselves stay in place; a
     * missing or non-directory path does nothing.
     */
    public static void deleteDir(String dirpath) {
        File dirfold = new File(dirpath);
        if (dirfold.exists() == true && dirfold.isDirectory() == true) {
            File[] flist = dirfold.listFiles();
            if (flist != null) {
                for (File file : flist) {
                    if (file.isFile() == true) {
                        file.delete();
                    } else if (file.isDirectory() == true) {
                        deleteDir(file.getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Same outcome as the String overload, taking a File; a null argument is ignored.
     */
    public static void deleteDir(File dir) {
        if (dir != null && dir.exists() == true && dir.isDirectory() == true) {
            File[] flist = dir.listFiles();
            if (flist != null) {
                for (File file : flist) {
                    if (file.isDirectory() == true)
                        deleteDir(file);
                    else if (file.isFile() == true)
                        file.delete();
                }
            }
        }
    }

    /**
     * Static synchronized, so concurrent createDirs calls run one after another; the lazy getters
     * it calls are not locked themselves.
     */
    public synchronized static void createDirs() throws Exception {

        List<String> listPaths = new ArrayList<String>();
        listPaths.add(getDefaultPath());
        listPaths.add(getImgPath());
        listPaths.add(getVideoPath());
        listPaths.add(getFilesPath());
        listPaths.add(getAudioPath());
        listPaths.add(getAppPath());
        listPaths.add(getTmbPath());
        listPaths.add(getBusinessResPath());
        listPaths.add(getWebPath());
        listPaths.add(getAdvertPath());
        listPaths.add(getJmdnslogPath());

        for (String strPath : listPaths) {
            File folder = new File(strPath);
            // 只处理本次新建的目录
            if (folder.exists() || !folder.mkdirs())
                continue;
            // A failed mkdirs is skipped without error or log, so createDirs does not report a
            // folder it could not create.
            folder.setLastModified(System.currentTimeMillis());

            // The getters built on getDefaultPath end with a separator, so appending NOMEDIA puts
            // the marker inside the folder, as in "<default>images/.nomedia".
            File nomedia = new File(strPath + NOMEDIA);
            if (nomedia.exists()) {
                continue;
            }

            try {
                if (nomedia.createNewFile()) {
                    nomedia.setLastModified(System.currentTimeMillis());
                }
            } catch (IOException e) {
                WinLog.e(e);
            }
        }
    }

    private static String getHomePath() {
        // Testing isEmpty rather than null means an empty answer from UtilsStorage is asked for
        // again on the next call; the other cached getters use the same rule.
        if (TextUtils.isEmpty(homePath))
            homePath = UtilsStorage.getHomeDir();
        return homePath;
    }

    private static String getSDPath() {
        if (TextUtils.isEmpty(sdPath)) {
            sdPath = UtilsStorage.getExternalStoragePath();
        }
        return sdPath;
    }

    /**
     * 默认目录
     */
    public static String getDefaultPath() {
        if (TextUtils.isEmpty(defaultPath)) {
            // Cached after the first non-empty build, so with external path S and home name H
            // every sub-path starts with S + "/" + H + "/" for the rest of the process.
            defaultPath = getSDPath() + File.separator + getHomePath() + File.separator;
        }
        return defaultPath;
    }

    /**
     * 获取系统配置文件目录
     */
    public static String getSystemPath() {
        // Reassigned on every call, so a change in the navigation address or JENKINSENV switches
        // between the default path (not release) and the business resource path (release) at once.
        if (!UtilsConfigProperties.isReleaseCondition()) {
            systPath = getDefaultPath();
        } else {
            systPath = getBusinessResPath();
        }
        return systPath;
    }

    /**
     * 获取图片目录
     */
    public static String getImgPath() {
        if (TextUtils.isEmpty(imgPath)) {
            // Each sub-path is getDefaultPath plus a name and a trailing separator, such as
            // "<default>images/", so callers can append a file name directly.
            imgPath = getDefaultPath() + "images" + File.separator;
        }
        return imgPath;
    }

    /**
     * 获取视频目录
     */
    public static String getVideoPath() {
        if (TextUtils.isEmpty(videoPath)) {
            videoPath = getDefaultPath() + "videos" + File.separator;
        }
        return videoPath;
    }

    /**
     * 获取音频目录
     */
    public static String getAudioPath() {
        if (TextUtils.isEmpty(audioPath)) {
            audioPath = getDefaultPath() + "audios" + File.separator;
        }
        return audioPath;
    }

    /**
     * 获取文件目录
     */
    public static String getFilesPath() {
        if (TextUtils.isEmpty(filesPath)) {
            filesPath = getDefaultPath() + "files" + File.separator;
        }
        return filesPath;
    }

    /**
     * 获取app配置文件目录
     */
    public static String getAppPath() {
        if (TextUtils.isEmpty(appPath)) {
            appPath = getDefaultPath() + "apps" + File.separator;
        }
        return appPath;
    }

    /**
     * 获取缩略图目录
     */
    public static String getTmbPath() {
        if (TextUtils.isEmpty(tmbPath)) {
            tmbPath = getDefaultPath() + "thumbs" + File.separator;
        }
        return tmbPath;
    }

    /**
     * 获取web文件目录
     */
    public static String getWebPath() {
        if (TextUtils.isEmpty(webPath)) {
            webPath = getDefaultPath() + "webs" + File.separator;
        }
        return webPath;
    }

    public static String getPrebuildBizresPath() {
        if (TextUtils.isEmpty(prebuildBizresPath)) {
            prebuildBizresPath = "assets://bizres" + File.separator + "image" + File.separator;
        }
        return prebuildBizresPath;
    }

    /**
     * 商圈沙盒目录
     */
    public static String getBusinessResPath() {
        if (TextUtils.isEmpty(businessResPath)) {
            businessResPath = UtilsStorage.getBizresStorageDir();
        }
        return businessResPath;
    }

    /**
     * 获取log目录
     */
    public static String getJmdnslogPath() {
        if (TextUtils.isEmpty(jmdnsLogPath)) {
            jmdnsLogPath = getDefaultPath() + "logs" + File.separator;
        }
        return jmdnsLogPath;
    }

    /**
     * 获取log文件名
     *
     * @return 文件名
     */
    public static String getLogFileName() {
        final String logFileName = "log.txt";
        return logFileName;
    }

    /**
     * 获取广告目录
     *
     * @return 目录
     */
    public static String getAdvertPath() {
        if (TextUtils.isEmpty(advertPath)) {
            advertPath = getDefaultPath() + "ad" + File.separator;
        }
        return advertPath;
    }

    /**
     * 获取新一个音频文件目录
     */
    public static String getMusicNewPath() {

        if (TextUtils.isEmpty(musicNewPath)) {
            // Unlike the sibling sub-paths this comes from UtilsStorage.getSystemFilePath, not
            // from getDefaultPath.
            musicNewPath = UtilsStorage.getSystemFilePath();
        }
        return musicNewPath;
    }

    /**
     * 获取旧一个音频文件目录
     */
    public static String getMusicOldPath() {
        final String musicOldPath = "music";
        return musicOldPath;
    }

    /**
     * 获取cdn下载目录
     *
     * @param profile
     */
    public static String getCdnDownloadPath(int profile) {
        // Not cached and without a trailing separator: profile 3 gives "<default>c/3".
        return getDefaultPath() + "c" + File.separator + profile;
    }

    /**
     * @param filepath
     * @return 创建返回true
     */
    public static boolean createAndCleanDir(String filepath) {
        boolean success = true;
        File filedir = new File(filepath);
        // A path that exists as a regular file is deleted and recreated as a directory; success
        // turns false only when a needed mkdirs fails. Only direct children are then deleted, and
        // success reflects whether the directory exists, not how those deletions went.
        if (filedir.exists() || filedir.mkdirs()) {
            if (!filedir.isDirectory()) {
                filedir.delete();
                if (!filedir.mkdirs()) {
                    success = false;
                }
            }
            File[] listfiles = filedir.listFiles();
            if (null != listfiles) {
                for (File file : listfiles) {
                    file.delete();
                }
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Lazily filled by the getters above and never reset in this class, so each value stays fixed
     * for the process once non-empty, except systPath.
     */
    private static String appPath;
    private static String imgPath;
    private static String videoPath;
    private static String musicNewPath;
    private static String audioPath;
    private static String defaultPath;
    private static String filesPath;
    private static String tmbPath;
    private static String webPath;
    private static String prebuildBizresPath;
    private static String businessResPath;
    private static String systPath;
    private static String homePath;
    private static String sdPath;
    private static String advertPath;
    private static String jmdnsLogPath;

    private static final String NOMEDIA = ".nomedia";

}
