package fenvitra.net.zenvotro.wincrm.frame.activity.impl;

/**
 * Base view callbacks: an error message to show, and a signal that a request has finished.
 */
public interface IBaseImpl {

    /**
     * 错误信息弹出
     * @param error 错误信息内容
     */
    void showError(String error);

    /**
     * 网络请求完毕调用
     */
    void requestComplete();
}
