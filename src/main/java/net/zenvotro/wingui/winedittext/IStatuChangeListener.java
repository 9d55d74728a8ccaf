/*
 * Callback through which an edit field reports a status code and optional message.
 */
package net.zenvotro.wingui.winedittext;

public interface IStatuChangeListener {
    void onStatusChange(int status,String msg);
}
