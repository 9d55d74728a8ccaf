/*
 * Holds the values of a protocol 218 request as strings that are read through getters only.
 */
package net.zenvotro.component.protocol.p2xx.modle;

/**
 * Request of protocol 218 (turnover of each unit on one day).
 */
public class M218Request {

    private String mUserId;
    private String mTimeType;
    /**
     * A single day, in place of the start and end dates of 217.
     */
    private String mUnitDate;
    private String mAreaCode;
    private String mPage;

    public String getUserId() {
        return mUserId;
    }

    public String getTimeType() {
        return mTimeType;
    }

    public String getUnitDate() {
        return mUnitDate;
    }

    public String getAreaCode() {
        return mAreaCode;
    }

    public String getPage() {
        return mPage;
    }
}
