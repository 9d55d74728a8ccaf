/*
 * Has one method, which carries the data as a string.
 */
package net.zenvotro.component.libadapter.winjsbridge;

/**
 * JsBridge的回调：把数据交回网页（或网页交回的数据）。
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
