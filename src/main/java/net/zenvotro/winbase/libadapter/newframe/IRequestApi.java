/*
 * Contract for an HTTP request layer with two styles: the asy methods hand their outcome to an
 * IRequestCallback, while the block methods return a ResponseData to the caller. Each request is
 * addressed by a base URL plus a path and carries a returnType. GET input is a string or a map of
 * params, POST input is a string or a Gson JsonObject, and uploads take a map of byte arrays.
 */
package net.zenvotro.winbase.libadapter.newframe;

import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public interface IRequestApi<T> {
    void asyGet(String baseUrl, String path, String url, Type returnType, IRequestCallback<T> callback);

    void asyGet(String baseUrl, String path, HashMap<String, String> params, Type returnType, IRequestCallback<T> callback);

    void asyPost(String baseUrl, String path, String requestStr, Type returnType, IRequestCallback<T> callback);

    void asyPost(String baseUrl, String path, JsonObject jsonParam, Type returnType, IRequestCallback<T> callback);

    void upLoadImage(String baseUrl, String path, Type returnType, Map<String, byte[]> parmas, IRequestCallback<T> callback);

    long getContentLength(String url);

    ResponseData<T> blockGet(String baseUrl, String path, HashMap<String, String> params, Type returnType, Class<T> clazz);

    ResponseData<T> blockGet(String baseUrl, String path, String url, Type returnType, Class<T> clazz);


    ResponseData<T> blockPost(String baseUrl, String path, String requestStr, Type returnType, Class<T> clazz);

    ResponseData<T> blockPost(String baseUrl, String path, JsonObject jsonParam, Type returnType, Class<T> clazz);
}
