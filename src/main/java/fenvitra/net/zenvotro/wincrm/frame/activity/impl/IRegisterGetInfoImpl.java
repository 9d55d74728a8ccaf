package fenvitra.net.zenvotro.wincrm.frame.activity.impl;

import java.util.List;

import net.zenvotro.widget.WeelIml;

/**
 * Registration view. infoType says which list, manufacturers or brands, the information holds.
 */
public interface IRegisterGetInfoImpl extends IBaseImpl {
    /**
     * 注册获取厂商和品牌信息
     * @param infoType 信息种类
     * @param information 信息内容
     */
    void showInfoSuccess(String infoType, List<WeelIml> information);
}
