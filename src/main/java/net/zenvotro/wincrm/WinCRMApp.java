/*
 * Application subclass that registers itself with WinBase, hands multidex setup to
 * WinMultiDexHelper, and drives WinCrmInit at creation and termination.
 */
package net.zenvotro.wincrm;

import android.app.Application;
import android.content.Context;

import net.zenvotro.component.libadapter.winmultidex.WinMultiDexHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsAppLifeCycle;

/**
 * 负责管理Applicaiton事件以及应用级功能
 */

public class WinCRMApp extends Application {

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set this early so WinBase already holds the application before onCreate; WinCrmInit's
        // constructor reads it.
        WinBase.setApplication(this);
        WinMultiDexHelper.attachBaseContext(base, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        WinBase.setApplication(this);

        // Startup init and lifecycle callbacks run only when WinMultiDexHelper.onCreate returns
        // false.
        if (!WinMultiDexHelper.onCreate(this)) {
            WinCrmInit init = new WinCrmInit();
            init.init();

            registerActivityLifecycleCallbacks(new UtilsAppLifeCycle());
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // A fresh WinCrmInit has a null receiver field, so its onTerminate here only stops the
        // download queue.
        WinCrmInit init = new WinCrmInit();
        init.onTerminate(this);
    }
}
