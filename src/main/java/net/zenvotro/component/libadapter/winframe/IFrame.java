/*
 * Contract for a frame implementation that sets up and runs a queue of sync tasks.
 */
package net.zenvotro.component.libadapter.winframe;

public interface IFrame {
    public void startSync();
    public void initSyncTask();
    public void clearSyncTask();
    public void setSyncTaskFinished(WinSyncRunnable winbase);
    public void addSyncTask(WinSyncRunnable chain);
    public void init();
}
