package net.zenvotro.wincrm.winretrofit;

import java.util.HashMap;
import java.util.Map;

import net.zenvotro.wincrm.api.IBaseApiServer;
import net.zenvotro.wincrm.api.RetrofitUtils;

import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Calls for the old protocols: a plain GET of a full address, and a multipart POST of one part.
 * An address that is not an http(s) URL throws IllegalArgumentException.
 */
public class RetrofitClient {

    public Call<ResponseBody> get(String url) {
        return getServer(url).get(url, new HashMap<String, String>());
    }

    public Call<ResponseBody> post(String url, Map<String, String> header, MultipartBody.Part part) {
        return getServer(url).upLoadImg(url, header, part);
    }

    // the service of the address's host
    private IBaseApiServer getServer(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        return RetrofitUtils.getApiServer(httpUrl.scheme() + "://" + httpUrl.host() + ":" + httpUrl.port() + "/");
    }
}
