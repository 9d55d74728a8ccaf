/*
 * Subclasses supply run; add and notifyTaskFinished both pass this same instance to the frame from
 * WinFrameHelper, so the instance itself identifies the task.
 */
package net.zenvotro.component.libadapter.winframe;

/**
 * 同步任务：add()后加入框架（IFrame）的同步任务队列，由框架按顺序执行。
 */
public abstract class WinSyncRunnable implements Runnable {

    public void add() {
        WinFrameHelper.getFrameImpl().addSyncTask(this);
    }

    /** 任务做完后调用，框架接着执行队列中的下一个 */
    public void notifyTaskFinished() {
        WinFrameHelper.getFrameImpl().setSyncTaskFinished(this);
    }
}
