/*
 * Declares a Retrofit service whose four calls each take their target URL per call through @Url
 * and return the raw ResponseBody, leaving parsing to the caller. Post, get and multipart upload
 * send a caller-supplied header map.
 */
package net.zenvotro.wincrm.api;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface IBaseApiServer {

    @POST
    Call<ResponseBody> postWithJsonStringBody(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    @GET
    Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> header);

    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    @Multipart
    @POST
    Call<ResponseBody> upLoadImg(@Url String url, @HeaderMap Map<String, String> headers, @Part MultipartBody.Part requestBody);
}
