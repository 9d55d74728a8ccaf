/*
 * Callbacks: onSucc receives a T result, and onFail an int code and message.
 */
package net.zenvotro.component.usermgr;

public interface UserEmployerListener<T> {

    void onSucc(T value);

    void onFail(int code, String e);

}
