/*
 * Holds the values of a protocol 217 request; the class has only getters.
 */
package net.zenvotro.component.protocol.p2xx.modle;

/**
 * Request of protocol 217 (trade list of an area over a period).
 */
public class M217Request {

    /**
     * Every value is a string, the page number included, and none of the six fields has a setter
     * here.
     */
    private String mUserId;
    private String mTimeType;
    private String mStartDate;
    private String mEndDate;
    private String mAreaCode;
    private String mPage;

    public String getUserId() {
        return mUserId;
    }

    public String getTimeType() {
        return mTimeType;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public String getAreaCode() {
        return mAreaCode;
    }

    public String getPage() {
        return mPage;
    }
}
