package net.zenvotro.winbase.task;

import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 在后台线程池中执行 onBack
 */
public abstract class BackTask {

    public abstract void onBack();

    public void start() {
        UtilsThread.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    onBack();
                } catch (Exception e) {
                    WinLog.e(e);
                }
            }
        });
    }
}
