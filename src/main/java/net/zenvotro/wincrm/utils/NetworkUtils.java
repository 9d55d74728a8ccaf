/*
 * Static helpers for network code: reading a whole input stream into a byte array, building an
 * error ResponseData from a code and a string resource, and fetching a URL's content length with a
 * synchronous download call through RetrofitUtils. The methods share no state and each can be
 * called on its own. Stream reading and length fetching log their failures and return a fallback
 * value, null or 0, instead of throwing.
 */
package net.zenvotro.wincrm.utils;

import android.net.Uri;
import android.support.annotation.StringRes;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.api.IBaseApiServer;
import net.zenvotro.wincrm.api.RetrofitUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class NetworkUtils {

    public static byte[] inStreamToByte(InputStream instream) {
        byte[] b = null;
        if (null == instream) {
            return b;
        }

        try {
            BufferedInputStream bis = new BufferedInputStream(instream);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int len;
            // never a zero-length chunk, otherwise read() keeps returning 0
            byte[] chunk = new byte[Math.max(instream.available(), 1024)];
            // Reads until end of stream (-1), appending only the len bytes actually filled on each
            // pass.
            while (-1 != (len = bis.read(chunk, 0, chunk.length))) { byteArrayOutputStream.write(chunk, 0, len); }

            b = byteArrayOutputStream.toByteArray();
            return b;
        } catch (Exception e) {
            WinLog.t(e);
            b = null;
        }

        return b;
    }


    public static ResponseData getErrorResponseData(int errorCode, @StringRes int errorMessageResId) {
        ResponseData responseData = new ResponseData();
        responseData.setSubCode(errorCode);
        responseData.setSubMessage(WinBase.getApplication().getResources().getString(errorMessageResId));
        return responseData;
    }

    /**
     * 根据url获取http content-length
     */
    public static long getContentLength(String url) {
        long contentLength = 0;
        Uri uri = Uri.parse(url);
        String baseUrl = uri.getScheme() + "://" + uri.getAuthority() + "/";
        String path = uri.getPath();

        IBaseApiServer retrofitInterface = RetrofitUtils.getDownloadServer(baseUrl, 0L, 0L);
        Call<ResponseBody> call = retrofitInterface.downloadFileWithDynamicUrlSync(path);
        try {
            // execute() blocks the calling thread until the response arrives, so callers keep this
            // off the UI thread.
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                // OkHttp reports -1 when the server sends no length, so the method can return -1
                // as well as 0.
                contentLength = response.body().contentLength();
            }
        } catch (Exception e) {
            WinLog.e(e);
        }
        return contentLength;
    }
}
