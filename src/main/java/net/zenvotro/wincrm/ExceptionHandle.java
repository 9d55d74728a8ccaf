/*
 * Turns a failed network call's throwable into a log line and a short Chinese toast on the current
 * activity. handleException logs the throwable, then tests its type in a fixed order: Retrofit
 * HTTP error, ServerException, Gson or org.json parse error, failed connection, TLS handshake
 * failure, and a catch-all; the first match picks the text.
 */
package net.zenvotro.wincrm;

import com.google.gson.JsonParseException;

import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;

import retrofit2.HttpException;

// 处理异常，主要是retrofit的
public class ExceptionHandle {

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    public static void handleException(Throwable tt){
        // tt must not be null, because toString is called before any type check.
        WinLog.t("tag", "e.toString = " + tt.toString());
        if (tt instanceof HttpException) {
            HttpException httpException = (HttpException) tt;
                httpException.code();
            // The HTTP status code is appended to the text, so a 404 response shows "网络错误404".
            WinToast.show(WinBase.getCurrentActivity(WinBase.getApplicationContext()),
                            "网络错误" + httpException.code());
        } else if (tt instanceof ServerException) {
            // Shows the message field as is; it holds whatever the creator of the ServerException
            // assigned.
            WinToast.show(WinBase.getCurrentActivity(WinBase.getApplicationContext()),
                            ((ServerException) tt).message);
        } else if (tt instanceof JsonParseException
                    || tt instanceof JSONException) {
            WinToast.show(WinBase.getCurrentActivity(WinBase.getApplicationContext()),
                            "解析错误");
        } else if (tt instanceof ConnectException) {
            WinToast.show(WinBase.getCurrentActivity(WinBase.getApplicationContext()),
                            "连接失败");
        } else if (tt instanceof SSLHandshakeException) {
            WinToast.show(WinBase.getCurrentActivity(WinBase.getApplicationContext()),
                            "证书验证失败");
        }else {
            WinToast.show(WinBase.getCurrentActivity(WinBase.getApplicationContext()),
                            "未知错误");
        }

    }

    /**
     * Non-static inner class, so an instance needs an enclosing ExceptionHandle; code and message
     * are package-private and set by whoever creates it.
     */
    class ServerException extends RuntimeException {
        int code;
        String message;
    }
}
