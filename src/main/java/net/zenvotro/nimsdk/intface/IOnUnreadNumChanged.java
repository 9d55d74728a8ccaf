/*
 * Callback that receives the unread count before and after a change.
 */
package net.zenvotro.nimsdk.intface;

public interface IOnUnreadNumChanged {
	
	public void onUnreadNumChanged(int oldNum, int newNum);
}
