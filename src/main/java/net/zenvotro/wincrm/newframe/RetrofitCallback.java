/*
 * Turns a finished Retrofit call into either a decrypted JSON string or a ResponseData error, and
 * hands the result to the subclass. onResponse sends HTTP 200 to handleSuccessful. That method
 * reads the body bytes, decrypts them with ParserUtils and parses them as ResponseData only to
 * check the envelope code. Only then does it call onSuccessful with the decrypted text; every
 * other branch ends in the abstract onFailure(ResponseData). Transport errors arrive in
 * onFailure(Call, Throwable), which picks a message by exception type before calling the same
 * abstract onFailure.
 */
package net.zenvotro.wincrm.newframe;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.parser.ParserUtils;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.utils.NetworkUtils;
import net.zenvotro.wincrm.winretrofit.R;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

abstract class RetrofitCallback implements Callback<ResponseBody> {
    private static final String TAG = RetrofitCallback.class.getSimpleName();

    // 服务器正常
    static final int HTTP_CODE_OK = 200;
    // 服务器故障
    private static final int HTTP_CODE_NOT_FOUND = 404;
    private static final int HTTP_CODE_BAD_GATEWAY = 502;
    private static final int HTTP_CODE_INTERNAL_SERVER_ERROR = 500;
    private static final int HTTP_CODE_CONNECTION_OUT = 10000;
    /**
     * These package-visible codes are reused by WinNetWorkHelper as sub-codes of its error
     * ResponseData; HTTP_CODE_CONNECTION_OUT is only written to the log.
     */
    static final int JSON_PARSER_ERROR = 10001;
    static final int HTTP_SERVER_ERROR_CODE = -1;
    static final int OTHER_ERROR_CODE = -3;

    /**
     * Compared with the code field inside the decrypted JSON envelope, not with the HTTP status.
     */
    private static final int CODE_OK = 200;

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        //判断Http返回码 or ececption
        int code = response.code();
        // Only an exact 200 counts as success; any other status, including other 2xx codes, takes
        // the default branch and the body is never read.
        switch (code) {
            case HTTP_CODE_OK:
                handleSuccessful(call, response);
                break;
            default:
                logHttpCode(code, response.message());
                // The HTTP status itself is only logged; the subclass always receives sub-code -1
                // with the generic server_error message.
                onFailure( NetworkUtils.getErrorResponseData(HTTP_SERVER_ERROR_CODE, R.string
                        .server_error));
                break;
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

        // Sub-code -3 with the connection_failure message is the default and stays as is when the
        // throwable matches none of the checked types.
        ResponseData errorData = new ResponseData();
        errorData.setSubCode(OTHER_ERROR_CODE);
        errorData.setSubMessage(WinBase.getApplication().getResources().getString(R.string
                .connection_failure));

        if (t instanceof HttpException) {
            logHttpCode(0, "httpException");
            errorData.setSubMessage(WinBase.getApplication().getResources().getString(R.string
                    .connection_failure));
        } else if (t instanceof ConnectException) {
            logHttpCode(HTTP_CODE_CONNECTION_OUT, WinBase.getApplication().getResources()
                    .getString(R.string.connection_out));
            errorData.setSubMessage(WinBase.getApplication().getResources().getString(R.string
                    .connection_out));
        } else if (t instanceof IllegalStateException) {
            logHttpCode(JSON_PARSER_ERROR, WinBase.getApplication().getResources().getString
                    (R.string.json_parser_error));
            errorData.setSubMessage(WinBase.getApplication().getResources().getString(R.string
                    .json_parser_error));
        } else if (t instanceof SocketTimeoutException) {
            // A timeout only changes the message; unlike the other branches, nothing is logged.
            errorData.setSubMessage(WinBase.getApplication().getResources().getString(R.string
                    .connected_timeout));
        }
        onFailure(errorData);
    }

    private void handleSuccessful(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        byte[] data = NetworkUtils.inStreamToByte(body.byteStream());
        // Decrypts without a key argument, unlike the synchronous GET in WinNetWorkHelper, which
        // passes a salt-derived key.
        String decryptWithBase64 = ParserUtils.decryptWithoutBase64(data);
        if (!TextUtils.isEmpty(decryptWithBase64)) {
            Gson gosn = new Gson();
            // Parses into ResponseData<Object> only to read the envelope code; the subclass
            // re-parses the same string with its own type.
            Type type = new TypeToken<ResponseData<Object>>() {
            }.getType();
            ResponseData<Object> cls = null;
            try {
                // Parse exceptions are logged and swallowed, leaving cls null so the case is
                // reported below as JSON_PARSER_ERROR.
                cls = (ResponseData) gosn.fromJson(decryptWithBase64, type);
            } catch (Exception e) {
                WinLog.e(e);
            }
            if (cls != null) {
                // Example: HTTP 200 with a decrypted body whose code is 500 takes the default
                // branch and reports sub-code -3 with server_code_error, so onSuccessful is not
                // called.
                switch (cls.getCode()) {
                    case CODE_OK:
                        onSuccessful(call, decryptWithBase64);
                        break;
                    default:
                        onFailure(NetworkUtils.getErrorResponseData(OTHER_ERROR_CODE, R.string
                                .server_code_error));
                        break;
                }
            } else {
                onFailure(NetworkUtils.getErrorResponseData(JSON_PARSER_ERROR, R.string
                        .json_parser_error));
            }
        } else {
            // A null or empty decryption result becomes sub-code -1 with the data_empty message.
            onFailure(NetworkUtils.getErrorResponseData(HTTP_SERVER_ERROR_CODE, R.string
                    .data_empty));
        }
    }

    abstract void onSuccessful(Call<ResponseBody> call, String content);

    abstract void onFailure(ResponseData errorData);

    private void logHttpCode(int code, String message) {
        WinLog.t(TAG, "onFaulure" + code + message);
    }
}
