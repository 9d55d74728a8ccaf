package net.zenvotro.component.protocol.newdatamodle;

/**
 * Data of the saler login reply ("user/saler/login"). Gson fills it from the reply's data object;
 * callers hand it on without reading fields of it.
 */
public class WinPojoLogin {
}
