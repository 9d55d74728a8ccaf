/*
 * Reports the outcome of an IM request: success, a failure code, or an exception.
 */
package net.zenvotro.component.libadapter.winim;

public interface IMequestCallback {
   void onSuccess();
   void onFailed(int code);
   void onException(Throwable throwable);
}
