/*
 * Retrofit service with one streamed GET of a full URL; the caller's string goes out as the RANGE
 * header, so a byte range can be requested.
 */
package net.zenvotro.windownload2018.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface IHttpDownService {
    /**
     * 文件下载
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String start, @Url String url);

}
