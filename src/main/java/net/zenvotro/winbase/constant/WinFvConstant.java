/*
 * Four FV code strings, each value equal to its field name, with no lookup method.
 */
package net.zenvotro.winbase.constant;

public class WinFvConstant {
	public static final String FV_1N00 = "FV_1N00";
	public static final String FV_1000 = "FV_1000";
	public static final String FV_5000 = "FV_5000";
	public static final String FV_SALER_INFO = "FV_SALER_INFO";

}
