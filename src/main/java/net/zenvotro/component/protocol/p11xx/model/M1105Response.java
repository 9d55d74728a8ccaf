/*
 * Holds a response that carries a greeting, a share link and image, a coupon as an M1101Response
 * and a list of receipt records. All are built from one JSON object and passed between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel move the five fields in the
 * same order: the coupon as a nested Parcelable and the receipts as a typed list.
 */
package net.zenvotro.component.protocol.p11xx.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M1105Response implements Parcelable {

    private M1101Response mCouponInfo;                // 会员优惠券信息
    private List<RedPackReceiveInfo> mReceiveInfos; // 红包领取信息
    private String mGreet;                            // 红包问候语
    private String mShareUrl;                         // 红包分享url
    private String mShareImg;                         // 红包分享图片
    public static final Creator<M1105Response> CREATOR = new Creator<M1105Response>() {
        @Override
        public M1105Response createFromParcel(Parcel in) {
            return new M1105Response(in);
        }

        @Override
        public M1105Response[] newArray(int size) {
            return new M1105Response[size];
        }
    };

    protected M1105Response(Parcel in) {
        // M1101Response's class loader is passed so the nested coupon's creator can be found while
        // reading.
        this.mCouponInfo = in.readParcelable(M1101Response.class.getClassLoader());
        // Reads back the list written by writeTypedList using RedPackReceiveInfo's creator. These
        // five reads must stay in writeToParcel's order.
        this.mReceiveInfos = in.createTypedArrayList(RedPackReceiveInfo.CREATOR);
        this.mGreet = in.readString();
        this.mShareUrl = in.readString();
        this.mShareImg = in.readString();
    }

    public M1105Response(JSONObject jsonObject) {
        // The strings are set first, so they survive a later JSONException. If the receipt loop
        // throws, the list keeps the entries added so far, and the exception is only logged.
        try {
            mGreet = jsonObject.optString("greet");
            mShareUrl = jsonObject.optString("shareUrl");
            mShareImg = jsonObject.optString("shareImg");

            JSONObject couponInfo = jsonObject.optJSONObject("redPackCouponInfo");
            mCouponInfo = new M1101Response(couponInfo);

            JSONArray packRecevieds = jsonObject.optJSONArray("redPackRecevieds");
            // Created before the loop, so the list is empty rather than null when
            // "redPackRecevieds" is missing or is not an array.
            mReceiveInfos = new ArrayList<>();

            // The null check in the loop condition skips the loop entirely when there is no array.
            for (int i = 0; packRecevieds != null && i < packRecevieds.length(); i++) {
                JSONObject jsObj = (JSONObject) packRecevieds.get(i);
                RedPackReceiveInfo receiveInfo = new RedPackReceiveInfo(jsObj);
                mReceiveInfos.add(receiveInfo);
            }
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mCouponInfo, flags);
        dest.writeTypedList(this.mReceiveInfos);
        dest.writeString(this.mGreet);
        dest.writeString(this.mShareUrl);
        dest.writeString(this.mShareImg);
    }

    public M1101Response getCouponInfo() {
        return mCouponInfo;
    }

    public void setCouponInfo(M1101Response couponInfo) {
        this.mCouponInfo = couponInfo;
    }

    public List<RedPackReceiveInfo> getReceiveInfos() {
        return mReceiveInfos;
    }

    public void setReceiveInfos(List<RedPackReceiveInfo> receiveInfos) {
        this.mReceiveInfos = receiveInfos;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public String getShareImg() {
        return mShareImg;
    }

    public void setShareImg(String shareImg) {
        this.mShareImg = shareImg;
    }

    public void setShareUrl(String shareUrl) {
        this.mShareUrl = shareUrl;
    }

    public String getGreet() {
        return mGreet;
    }

    public void setGreet(String greet) {
        this.mGreet = greet;
    }
}
