/*
 * Callback taking a typed result or a ResponseData failure.
 */
package net.zenvotro.winbase.libadapter.newframe;

/**
 *
 * 所有接口均回调至此回调
 */

public interface IManagerCallback<T> {
    void onSuccessful(T t);

    void onFailure(ResponseData error);
}
