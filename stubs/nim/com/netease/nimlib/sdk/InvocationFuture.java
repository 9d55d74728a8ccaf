/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.InvocationFuture): the pending answer
 * of a service call. The stand-in posts each answer to the main thread, where the SDK answers, and
 * hands it to the callback once both are there.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class InvocationFuture<T> {
    private RequestCallback<T> mCallback;
    private boolean mDone;
    private int mCode;
    private T mResult;

    public void setCallback(RequestCallback<T> callback) {
        mCallback = callback;
        deliver();
    }

    /** Called by the stand-in's services: code 200 with the result, or an error code. */
    public InvocationFuture<T> answer(final int code, final T result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mDone = true;
                mCode = code;
                mResult = result;
                deliver();
            }
        });
        return this;
    }

    private void deliver() {
        if (mDone && mCallback != null) {
            RequestCallback<T> callback = mCallback;
            mCallback = null;
            if (mCode == 200) {
                callback.onSuccess(mResult);
            } else {
                callback.onFailed(mCode);
            }
        }
    }
}
