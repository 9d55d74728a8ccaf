/*
 * View callbacks for a followed-users result, delivered together with a user string, or for an
 * error message.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.impl;

import net.zenvotro.component.protocol.huitv.model.HomeFollowPojo;

public interface IHuiTvAttImpl {
    /**
     * 展示数据
     */
    void showFollowList(HomeFollowPojo homeFollowUsers, String user);

    /**
     * 展示错误信息
     */
    void showFollowError(String msg);
}
