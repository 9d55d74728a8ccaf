package net.zenvotro.winbase.utils;

import android.support.multidex.MultiDex;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 主界面可见时确认第二个 dex 已装入（启动时等待 dex 优化超时的情况）；已装入时 MultiDex 直接返回
 */
public class UtilsMultiDex {

    public void onResume() {
        try {
            MultiDex.install(WinBase.getApplication());
        } catch (Exception e) {
            WinLog.e(e);
        }
    }
}
