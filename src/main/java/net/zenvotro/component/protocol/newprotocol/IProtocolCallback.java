/*
 * Receives the outcome of one protocol request: success with a typed response, or failure with an
 * untyped one.
 */
package net.zenvotro.component.protocol.newprotocol;

import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 请求回调接口类
 */
public interface IProtocolCallback<T> {
    void onSuccessful(ResponseData<T> response);
    void onFailure(ResponseData response);
}
