/*
 * Base for one network request each. A subclass supplies the protocol id, request JSON, transport
 * type and result handling, while this class sends the request through its own ParserManager. The
 * manager reports back to an inner listener, which passes the response first to the subclass's
 * onResult and then to an optional external callback. sendRequest picks the POST or GET path from
 * getProtocalType.
 */
package net.zenvotro.winbase.protocol;

import android.content.Context;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.zenvotro.winbase.parser.IParserListener;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.ParserManager;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.winlog.WinLog;

public abstract class WinProtocolBase {
    protected int PID;
    protected static final int POST = 0;
    protected static final int GET = 1;
    protected Context mContext;
    protected NaviHelper mNaviHelper;
    protected ParserManager mParserManager;
    private IOnResultCallback mCallback;
    protected static final String MANUFACTURER = "manufacturer";
    protected static final String PHONETYPE = "phonetype";
    protected static final String OSVER = "osver";

    protected String manufacturer;
    protected String phonetype;
    protected String osver;

    public WinProtocolBase(Context context) {
        // Only the application context is kept, not the context passed in.
        mContext = context.getApplicationContext();
        mParserManager = new ParserManager();
        mNaviHelper = NaviHelper.getInstance(mContext);
        RequestLisener requestLisener = new RequestLisener();
        // The listener is registered in the constructor, before any request can be sent, so
        // replies from this manager reach onResult.
        mParserManager.addListener(requestLisener);
    }
    /**获取sha1摘要的十六进制字符串
     * @param text
     * @return
     */
    public static String sha1String(String text) {
	    String ret = "";
	    try {
	        MessageDigest md=MessageDigest.getInstance("SHA-1");
	        // getBytes uses the platform's default charset. A null text throws
	        // NullPointerException, because only NoSuchAlgorithmException is caught, and that
	        // exception makes the method return an empty string.
	        md.update(text.getBytes());
	        byte result[] = md.digest();
	        StringBuffer hex = new StringBuffer("");
	        for (int n = 0; n < result.length; n++) {
	            int byt = result[n];
	            // Java bytes are signed, so -1 is shifted to 255 and printed as ff. Values under
	            // 16 get a leading zero, so 10 becomes 0a, which keeps the output at 40 lowercase
	            // hex characters for the 20-byte digest.
	            if (byt < 0) {
	                byt += 0x100;
	            }
	            if (byt < 0x10) {
	                hex.append("0");
	            }
	            hex.append(Integer.toHexString(byt));
	        }
	        ret = hex.toString();
	    } catch (NoSuchAlgorithmException e) {
	        WinLog.e(e);
	    }
	    return ret;
	}
    /**
     * 接口的标识
     * 
     * @return 接口的标识
     */
    public int getProtocolID() {
        return PID;
    }

    /**
     * Fills the device fields from Build; they stay null until a subclass calls this.
     */
    protected void getBaseContent() {
        manufacturer = Build.MANUFACTURER;
        phonetype = Build.MODEL;
        osver = Build.VERSION.RELEASE;
    }

    public class RequestLisener implements IParserListener {
        @Override
        public void onResult(int type, Response resp, String content) {
            // A null response is replaced by one with error 1, so onResult and the callback never
            // receive null.
            if (resp == null) {
                resp = new Response();
                resp.mError = 1;
            }
            // The subclass parses first, so the external callback already sees its updated state.
            WinProtocolBase.this.onResult(type, resp, content);
            if (mCallback != null) {
                mCallback.onProtocolResult(type, resp, content);
            }
            
        }
    }

    public void setCallback(IOnResultCallback callback) {
        mCallback = callback;
    }

    public void removeCallback() {
        mCallback = null;
        mParserManager.removeListener();
    }

    public abstract String getRequestInfo();

    public byte[] getPostFile() {
        return null;
    }

    public abstract void onResult(int type, Response resp, String content);

    private void sendGetRequest(boolean needJustInfo) {
        mParserManager.getInfo(PID, getQueryUrl(), getRequestInfo(),
                needJustInfo);
    }

    protected String getQueryUrl() {
        return mNaviHelper.getQueryUrl();
    }

    /**
     * 发送网络请求
     * 
     * @param needJustInfo
     *            是否拼加用户相关的信息
     */
    public void sendRequest(boolean needJustInfo) {
        // POST (0) posts to the upload address with getPostFile's bytes, and GET (1) queries the
        // query address; any other type sends nothing.
        int type = getProtocalType();
        if (type == POST) {
            sendPostRequest(needJustInfo);
        } else if (type == GET) {
            sendGetRequest(needJustInfo);
        }
    }

    /**
     * 发送网络请求；
     */
    public void sendRequest() {
        sendRequest(true);
    }

    public void sendPostRequest(boolean needJustInfo) {
        mParserManager.postInfo(PID, mNaviHelper.getUploadUrl(),
                getRequestInfo(), getPostFile(), needJustInfo);
    }

    public abstract int getProtocalType();
}
