/*
 * Builds the protocol 757 body: user id, barcode and a nested gps object with longitude and
 * latitude. Values come either from an M757Request or from the fields given to the second
 * constructor.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import net.zenvotro.component.protocol.p7xx.model.M757Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol757 extends WinProtocolBase{

    private String mUserId;
    private String mBarCode;
    private double mLatitude;
    private double mLongtitude;
    /**
     * Set only by the model constructor. When it is null, getRequestInfo falls back to mUserId,
     * mBarCode, mLatitude and mLongtitude.
     */
    private M757Request mRequest;

    /**
     * 构造函数
     */
    public WinProtocol757(Context ctx, M757Request model) {
        super(ctx);
        PID = 757;
        mRequest = model;
    }
    
    /**
     * 构造函数
     */
    public WinProtocol757(Context ctx,String userId,String barCode,
            double latitude, double longtitude) {
        super(ctx);
        PID = 757;
        this.mUserId = userId;
        this.mBarCode = barCode;
        this.mLatitude = latitude;
        this.mLongtitude = longtitude;
    }

    
    public void onResult(int requstCode, Response response, String desc) {
    }

    @Override
    public String getRequestInfo() {
        JSONObject json = new JSONObject();
        try {
            if (mRequest != null) {
                json.put("userid", mRequest.getUserId());
                json.put("barcode", mRequest.getBarCode());
                JSONObject gpsjson = new JSONObject();
                // Coordinates are sent as strings from String.valueOf, so a latitude of 31.5 goes
                // out as "31.5" rather than as a JSON number.
                gpsjson.put("longitude",String.valueOf(mRequest.getLongtitude()));
                gpsjson.put("latitude",String.valueOf(mRequest.getLatitude()));
                json.put("gps", gpsjson);
            } else {
                // Reached through the second constructor, or through the first when it is given a
                // null model. In that case user id and barcode are null and both coordinates send
                // "0.0".
                json.put("userid", mUserId);
                json.put("barcode", mBarCode);
                JSONObject gpsjson = new JSONObject();
                gpsjson.put("longitude",String.valueOf(mLongtitude));
                gpsjson.put("latitude",String.valueOf(mLatitude));
                json.put("gps", gpsjson);
            }
        } catch (JSONException e) {
            WinLog.e(e);
        }
        return json.toString();
    }

    @Override
    public int getProtocalType() {
        return 1;
    }
    

}
