/*
 * Builds request 1401, which sends a photo's user, order, time, coordinates, position and file
 * name as JSON and attaches the raw photo bytes as the posted file. The constructor keeps both the
 * request model and its byte array, getRequestInfo supplies the JSON text, and getPostFile
 * supplies the bytes.
 */
package net.zenvotro.component.protocol.p14xx;

import android.content.Context;

import net.zenvotro.component.protocol.p14xx.model.M1401Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传订单照片接口
 */
public class WinProtocol1401 extends WinProtocolBase {

    private static final String S_USERID = "userId";
    private static final String S_ORDERID = "orderNo";
    private static final String S_PHOTOTIME = "photoTime";
    private static final String S_LAT = "latitude";
    private static final String S_LNG = "longitude";
    private static final String S_UPLOAD_FILE = "uploadFile";
    private static final String S_UPLOAD_FILE_NAME = "uploadFileName";
    private static final String S_PHOTOPOSITON = "photoPosition";

    private M1401Request mRequest;

    /**
     * The array reference is taken at construction, so a later setFileByte on the request is not
     * seen here, and it is null if the request never had bytes set.
     */
    private byte[] mFileByte;

    public WinProtocol1401(Context context, M1401Request request) {
        super(context);
        PID = 1401;
        mRequest = request;
        // The request must not be null here, since its bytes are read at once.
        mFileByte = request.getFileByte();
    }

    @Override
    public void onResult(int iErrorCode, Response response, String sProtocolInfo) {

    }

    @Override
    public String getRequestInfo() {
        JSONObject jsonRequest = new JSONObject();
        // Each value is read from the request when this runs, not at construction. A null getter
        // result makes put drop the key, so unset fields are left out of the JSON rather than sent
        // as null.
        if(mRequest != null) {
            try {
                jsonRequest.put(S_USERID, mRequest.getUserId());
                jsonRequest.put(S_ORDERID, mRequest.getOrderId());
                jsonRequest.put(S_PHOTOTIME, mRequest.getPhotoTime());
                jsonRequest.put(S_LAT, mRequest.getLatitude());
                jsonRequest.put(S_LNG, mRequest.getLongitude());
                jsonRequest.put(S_UPLOAD_FILE, mRequest.getFilename());
                jsonRequest.put(S_UPLOAD_FILE_NAME, mRequest.getFilename());
                jsonRequest.put(S_PHOTOPOSITON, mRequest.getPhotoPositon());
            } catch (JSONException e) {
                // On a JSON error the keys put so far are kept and the partial object is still
                // returned as text.
                e.printStackTrace();
            }
        }

        return jsonRequest.toString();
    }

    @Override
    public int getProtocalType() {
        return 0;
    }

    @Override
    public byte[] getPostFile() {
        return mFileByte;
    }
}
