/*
 * Five action strings sharing one dotted prefix, kept as compile-time constants so that a sender
 * and a receiver match on the identical value.
 */
package net.zenvotro.winbase.constant;

public class ActionConstant {
	
	public static final String ACTION_SEND_EVENT = "fenvitra.net.zenvotro.action.ACTION_SEND_EVENT";
	
	public static final String ACTION_DELIVER_EVENT = "fenvitra.net.zenvotro.action.ACTION_DELIVER_EVENT";

	public static final String ACTION_SYNC = "fenvitra.net.zenvotro.action.ACTION_SYNC";
	
	public static final String ACTION_WEBVIEW_REFRESH = "fenvitra.net.zenvotro.action.ACTION_WEBVIEW_REFRESH";
	
	public static final String ACTION_PREORDER_FINISH = "fenvitra.net.zenvotro.action.ACTION_PREORDER_FINISH";

}
