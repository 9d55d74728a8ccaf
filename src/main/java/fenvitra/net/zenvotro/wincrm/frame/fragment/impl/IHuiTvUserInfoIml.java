/*
 * View callbacks for a user profile: the raw response with user info, follow success, and,
 * inherited from IHuiUser, an error message.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.impl;

import net.zenvotro.component.protocol.huitv.model.UserInfoPojo;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public interface IHuiTvUserInfoIml extends IHuiUser {
    /**
     * 展示数据
     */
    void showUserInfo(ResponseData<UserInfoPojo> responseData);

    /**
     * 关注成功
     */
    void followSuccess();
}
