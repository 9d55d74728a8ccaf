package net.zenvotro.winbase.task;

import net.zenvotro.winbase.utils.UtilsThread;

/**
 * 在主线程上执行 onFore：在主线程调用 start 时立即执行，否则投递到主线程
 */
public abstract class ForeTask {

    public abstract void onFore();

    public void start() {
        UtilsThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onFore();
            }
        });
    }
}
