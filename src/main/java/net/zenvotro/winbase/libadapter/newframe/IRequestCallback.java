/*
 * Receives the whole ResponseData on success, or an error ResponseData.
 */
package net.zenvotro.winbase.libadapter.newframe;

public interface IRequestCallback<T> {

    void onSuccessful(ResponseData<T> result);

    void onFailure(ResponseData error);
}
