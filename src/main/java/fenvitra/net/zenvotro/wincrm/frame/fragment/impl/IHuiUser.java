/*
 * Shared error callback inherited by the user info and user update views.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.impl;

public interface IHuiUser {
    /**
     * 显示用户信息错误
     */
    void showErrorUserInfo(String msg);
}
