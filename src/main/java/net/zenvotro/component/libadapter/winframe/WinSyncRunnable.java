package net.zenvotro.component.libadapter.winframe;

/**
 * 同步任务：add()后加入框架（IFrame）的同步任务队列，由框架按顺序执行。
 */
public abstract class WinSyncRunnable implements Runnable {

    public void add() {
        WinFrameHelper.getFrameImpl().addSyncTask(this);
    }
}
