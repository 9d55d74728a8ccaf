/*
 * Creates Retrofit services for IBaseApiServer on one lazily built OkHttpClient, caching one
 * service per base URL. Download services get their own client, which adds a Range header.
 * Callbacks reach the main thread through a shared executor, and both synchronized getters guard
 * the static client and the cache.
 */
package net.zenvotro.wincrm.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.RetrofitConstant;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;

/**
 * Builds the retrofit services. One OkHttpClient with the RetrofitConstant timeout serves all
 * calls; answers of enqueued calls arrive on the main thread.
 */
public class RetrofitUtils {

    private static final Map<String, IBaseApiServer> API_SERVERS = new HashMap<String, IBaseApiServer>();

    private static OkHttpClient sOkHttpClient;

    /**
     * Posts each callback to a handler on the main looper, so code handling an enqueued answer can
     * touch views directly.
     */
    private static final Executor MAIN_EXECUTOR = new Executor() {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mHandler.post(command);
        }
    };

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(RetrofitConstant.HTTP_REQUEST_TIMEOUT_MS, TimeUnit.SECONDS)
                    .readTimeout(RetrofitConstant.HTTP_REQUEST_TIMEOUT_MS, TimeUnit.SECONDS)
                    .writeTimeout(RetrofitConstant.HTTP_REQUEST_TIMEOUT_MS, TimeUnit.SECONDS)
                    .build();
        }
        return sOkHttpClient;
    }

    /**
     * baseUrl ends with '/'; the services take the rest of the address as @Url.
     */
    public static synchronized IBaseApiServer getApiServer(String baseUrl) {
        // The same baseUrl always yields the same service. Retrofit rejects a base URL not ending
        // in '/' with IllegalArgumentException.
        IBaseApiServer server = API_SERVERS.get(baseUrl);
        if (server == null) {
            server = create(baseUrl, getOkHttpClient());
            API_SERVERS.put(baseUrl, server);
        }
        return server;
    }

    /**
     * A service for reading a file from byte offset to byte end (both 0: the whole file).
     */
    public static IBaseApiServer getDownloadServer(String baseUrl, final long offset, final long end) {
        // newBuilder shares the base client's connection pool and timeouts. A new client and
        // service are made on every call and never cached, since offset and end are fixed into the
        // interceptor.
        OkHttpClient client = getOkHttpClient().newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        if (offset > 0 || end > 0) {
                            // Offset 100 with end 0 gives "bytes=100-", which reads to the end of
                            // the file; offset 0 with end 499 gives "bytes=0-499".
                            String range = "bytes=" + offset + "-" + (end > 0 ? String.valueOf(end) : "");
                            WinLog.t("Range: " + range);
                            request = request.newBuilder().header("Range", range).build();
                        }
                        return chain.proceed(request);
                    }
                }).build();
        return create(baseUrl, client);
    }

    /**
     * All services share MAIN_EXECUTOR, the only place the callback thread is set.
     */
    private static IBaseApiServer create(String baseUrl, OkHttpClient client) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(MAIN_EXECUTOR)
                .build();
        return retrofit.create(IBaseApiServer.class);
    }
}
