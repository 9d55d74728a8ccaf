/*
 * Offers success overloads for JSON, text, bytes, a number or no value, and error overloads for
 * JSON, text or a number, so an action can answer in whichever form it has.
 */
package net.zenvotro.component.libadapter.wincordova;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网页动作（web action）把结果交回Cordova页面的回调。
 */
public interface CordovaCallback {

    void success(JSONObject message);

    void success(String message);

    void success(JSONArray message);

    void success(byte[] message);

    void success(int message);

    void success();

    void error(JSONObject message);

    void error(String message);

    void error(int message);

    /**
     * 让发起调用的插件接收Activity的返回结果
     */
    void registCallback();
}
