/*
 * Callback with one method, wakeUp, which passes the observer an int position.
 */
package net.zenvotro.windownload.utils;

public interface IQueueObserver {
    void wakeUp(int position);
}
