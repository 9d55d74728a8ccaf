package net.zenvotro.winbase.winif;

import android.support.annotation.Keep;

/**
 *
 * Request result callback
 *
 */
@Keep
public interface IMallCallback<T> {

    /**
     *
     * success callback
     *
     */
    void onSucc(T data, String s);

    /**
     *
     * failure callback
     *
     */
    void onFail(int stat, String statInfo, String fullImageurl);
}
