/*
 * View callbacks for editing a user: a new head image URL, update success, or the whole failed
 * response, plus IHuiUser's error message.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.impl;

import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public interface IHuiTvUserUpdateIml extends IHuiUser {
    /**
     * 展示更新数据
     */
    void showUserHeadImg(String url);

    /**
     * 更新成功
     */
    void updateUserSuccess();

    /**
     * 更新失败
     */
    void updateUserError(ResponseData responseData);
}
