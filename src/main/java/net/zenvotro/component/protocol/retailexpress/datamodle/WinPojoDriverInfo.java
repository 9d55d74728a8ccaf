/*
 * Holds a driver's name and phone with no Gson annotations; its values are set and read through
 * the plain setters and getters.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

/**
 * 司机信息model
 */

public class WinPojoDriverInfo {

    private String mDriverName;

    private String mDriverPhone;

    public String getDriverName() {
        return mDriverName;
    }

    public void setDriverName(String driverName) {
        mDriverName = driverName;
    }

    public String getDriverPhone() {
        return mDriverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        mDriverPhone = driverPhone;
    }
}
