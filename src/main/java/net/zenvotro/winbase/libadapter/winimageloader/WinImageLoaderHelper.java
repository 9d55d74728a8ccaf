/*
 * Builds IWinImageLoader objects by reflection, so the concrete loader class only has to exist at
 * runtime. The static block resolves the class and its public no-argument constructor once,
 * logging any failure and leaving the constructor null. getWinImageLoader then returns a new
 * instance on each call, or null. The class also keeps a static pool size, default 2, which the
 * setter overwrites without checks.
 */
package net.zenvotro.winbase.libadapter.winimageloader;

import java.lang.reflect.Constructor;

import net.zenvotro.winbase.winlog.WinLog;

/**
 *
 * Im图片加载Helper 通过反射的方式获取引用 WinImageLoader
 *
 */
public class WinImageLoaderHelper {
    private static int mImagePoolSize = 2;

    private static final String CLS_NAME = "net.zenvotro.imageloader.WinImageLoaderImpl";

    private static Constructor constructor;

    static {
        try {
            Class cls = Class.forName(CLS_NAME);
            constructor = cls.getConstructor();
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        }
    }

    /**
     * Synchronized; any exception from construction is logged and turned into null.
     */
    public synchronized static IWinImageLoader getWinImageLoader() {
        try {
            if (constructor != null) {
                return (IWinImageLoader) constructor.newInstance();
            }
        } catch (Exception e) {
            WinLog.e(e);
        }
        return null;
    }

    public static int getImagePoolSize() {
        return mImagePoolSize;
    }

    public static void setImagePoolSize(int mImagePoolSize) {
        WinImageLoaderHelper.mImagePoolSize = mImagePoolSize;
    }
}
