/*
 * Abstract entry point for starting, pausing and stopping downloads, whose concrete class and
 * service class are loaded by name at runtime. The static block loads the implementation class,
 * then the service class, then the implementation's public no-argument constructor. A failure at
 * any step is logged and skips the later steps. getInstance builds objects from that constructor,
 * and getDownloadManagerService hands out the loaded service class.
 */
package net.zenvotro.winbase.libadapter.windownload;

import android.content.Context;

import java.lang.reflect.Constructor;

import net.zenvotro.winbase.winlog.WinLog;

public abstract class WinDownLoadManager {
    private static final String SERVICE_CLS_NAME = "net.zenvotro.windownload.DownloadManagerService";
    private static final String SERVICE_IMPL_CLS_NAME = "net.zenvotro.windownload.WinDownLoadManagerServiceImpl";
    private static Class<?> serviceCls;
    private static Constructor constructor;
    static {
        try {
            // Loaded first, so if this class is missing, serviceCls and constructor both stay
            // null; getInstance then returns null, and so does getDownloadManagerService.
            Class<?> cls = Class.forName(SERVICE_IMPL_CLS_NAME);
            serviceCls = Class.forName(SERVICE_CLS_NAME);
            // Reached only after both classes have loaded, so a non-null constructor also means
            // serviceCls is set.
            constructor = cls.getConstructor();
        } catch (final ClassNotFoundException e) {
            WinLog.e(e);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        }

    }
    /**
     * Creates a new object on every call rather than caching one, so nothing held inside one
     * instance is shared with the next call. Returns null when the constructor is null or when
     * construction throws.
     */
    public static synchronized WinDownLoadManager getInstance() {
        if (null != constructor) {
            try {
                WinDownLoadManager instance = (WinDownLoadManager) constructor.newInstance();
                return instance;
            } catch (Exception e) {
                WinLog.e(e);
            }
        }
        return null;
    }
    
    public static Class<?> getDownloadManagerService() {
        return serviceCls;
    }
    
    /**
     * 
     * 开始或恢复执行下载操作
     * @param appHome     文件下载保存路径，如/zenvotro
     * @param fileName    下载文件名称，如ddd.apk
     * @param url         文件下载地址
     * @param openAuto    下载完成后是否自动打开
     */
    public abstract void startDownloadQueue(Context context, String appHome, String fileName, String url, boolean openAuto);
    
    /**
     * Adds the file's MD5 value to the five-argument form, without the silently flag of the next
     * overload.
     */
    public abstract void startDownloadQueue(Context context, String appHome, String fileName, String url, boolean openAuto, String md5);
    
    /**
     * 开始或恢复执行所有下载操作
     * @param appHome     文件下载保存路径，如/zenvotro
     * @param fileName    下载文件名称，如ddd.apk
     * @param url         文件下载地址
     * @param openAuto    下载完成后是否自动打开
     * @param md5         文件MD5值
     * @param silently    是否后台下载
     */
    public abstract void startDownloadQueue(Context context, String appHome, String fileName, String url, boolean openAuto, String md5, boolean silently);
    /**
     * 开始或恢复执行所有下载操作
     */
    public abstract void startDownloadQueue(Context context);
    /**
     * 暂停所有操作 断点下载
     */
    public abstract void pauseDownloadQueue(Context context);
    /**
     * 停止所有操作 不可续传
     */
    public abstract void sotpDownloadQueue(Context context);
    
}
