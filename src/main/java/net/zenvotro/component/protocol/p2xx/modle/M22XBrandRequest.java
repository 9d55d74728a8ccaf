package net.zenvotro.component.protocol.p2xx.modle;

/**
 * Request shared by the brand reports 222, 223 and 224. Dates, area code and srId are
 * optional and sent only when non-empty.
 */
public class M22XBrandRequest {

    private String mUserId;
    private String mQueryType;
    private String mTimeType;
    private String mStartDate;
    private String mEndDate;
    private String mAreaCode;
    private String mSrId;
    private String mPage;

    public String getUserId() {
        return mUserId;
    }

    public String getQueryType() {
        return mQueryType;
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

    public String getSrId() {
        return mSrId;
    }

    public String getPage() {
        return mPage;
    }
}
