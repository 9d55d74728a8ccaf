package net.zenvotro.windownload2018.download;

import android.net.Uri;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.windownload2018.downloadlistener.DownloadInterceptor;
import net.zenvotro.windownload2018.exception.RetryWhenNetworkException;
import net.zenvotro.windownload2018.subscribers.DownloadProgressObserver;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Downloads the entity's URL into its save path with Retrofit, from readLength on. The file is
 * written on an io thread; the observer gets the file's path and the end of the stream on the main
 * thread, and progress from the reading thread.
 */
public class HttpDownloadImpl {

    private static final int DEFAULT_TIMEOUT = 6;
    private static final int BUFFER_SIZE = 8 * 1024;

    @SuppressWarnings("unchecked")
    public void initAndStart(final DownloadTaskEntity entity, DownloadProgressObserver observer) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new DownloadInterceptor(observer))
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(getBaseUrl(entity.getUrl()))
                .build();
        IHttpDownService service = retrofit.create(IHttpDownService.class);

        service.download("bytes=" + entity.getReadLength() + "-", entity.getUrl())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .retryWhen(new RetryWhenNetworkException())
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody responseBody) throws Exception {
                        writeCache(responseBody, new File(entity.getSavePath()), entity);
                        return entity.getSavePath();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * A body shorter than the whole file continues it, so it is written after the bytes already
     * there; a whole body (a server that ignored the range) is written from the start.
     */
    private void writeCache(ResponseBody responseBody, File file, DownloadTaskEntity entity) throws IOException {
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        long position = 0;
        if (entity.getCountLength() > responseBody.contentLength() && responseBody.contentLength() >= 0) {
            position = entity.getCountLength() - responseBody.contentLength();
        } else if (responseBody.contentLength() < 0) {
            position = entity.getReadLength();
        }
        RandomAccessFile randomAccessFile = null;
        InputStream inputStream = responseBody.byteStream();
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            randomAccessFile.setLength(position);
            randomAccessFile.seek(position);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                randomAccessFile.write(buffer, 0, len);
            }
        } finally {
            UtilsClose.close(inputStream);
            UtilsClose.close(randomAccessFile);
        }
    }

    /** Retrofit needs a base URL; the download URL's scheme and host serve, as @Url replaces it. */
    private String getBaseUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getAuthority() + "/";
    }
}
