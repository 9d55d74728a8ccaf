/*
 * Callback that receives an error code, the parsed Response and an error message.
 */
package net.zenvotro.winbase.parser;

import android.support.annotation.Keep;

/**
 *
 * 作用： 网络请求回调接口
 *
 */
@Keep
public  interface IParserListener{
    void onResult(int errcode, Response response, String errmsg);
}
