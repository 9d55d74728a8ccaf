/*
 * Parcelable record of one investor entry with five string fields. It is built from a JSONObject,
 * from a Parcel through CREATOR, or empty for setter use. writeToParcel flattens it so it can pass
 * between Android components.
 */
package net.zenvotro.component.protocol.p7xx.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class InvestorList implements Parcelable{


    private String mInvestorId;

    private String mInvestorType;

    private String mNames;

    private String mPercent;

    private String mIds;

    /**
     * optString with an empty fallback turns a missing key into an empty string rather than null.
     */
    public InvestorList(JSONObject json){

        mInvestorId = json.optString("investorId","");

        mInvestorType = json.optString("investorType","");

        mNames = json.optString("names","");

        mPercent = json.optString("percent","");

        mIds = json.optString("ids","");

    }

    /**
     * Reads the five strings in exactly the order writeToParcel writes them; changing one order
     * without the other shifts every later field.
     */
    protected InvestorList(Parcel in) {
        mInvestorId = in.readString();
        mInvestorType = in.readString();
        mNames = in.readString();
        mPercent = in.readString();
        mIds = in.readString();
    }

    /**
     * Lets Android rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<InvestorList> CREATOR = new Creator<InvestorList>() {
        @Override
        public InvestorList createFromParcel(Parcel in) {
            return new InvestorList(in);
        }

        @Override
        public InvestorList[] newArray(int size) {
            return new InvestorList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mInvestorId);
        dest.writeString(mInvestorType);
        dest.writeString(mNames);
        dest.writeString(mPercent);
        dest.writeString(mIds);
    }

    /**
     * Leaves all fields null, unlike the JSON constructor.
     */
    public InvestorList() {
    }

    public String getInvestorId() {
        return mInvestorId;
    }

    public void setInvestorId(String investorId) {
        mInvestorId = investorId;
    }

    public String getInvestorType() {
        return mInvestorType;
    }

    public void setInvestorType(String investorType) {
        mInvestorType = investorType;
    }

    public String getNames() {
        return mNames;
    }

    public void setNames(String names) {
        mNames = names;
    }

    public String getPercent() {
        return mPercent;
    }

    public void setPercent(String percent) {
        mPercent = percent;
    }

    public String getIds() {
        return mIds;
    }

    public void setIds(String ids) {
        mIds = ids;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
