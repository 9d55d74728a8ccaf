package fenvitra.net.zenvotro.wincrm.frame.activity.impl;

import java.util.List;

import net.zenvotro.component.libadapter.hxhelper.HxUserInfo;
import net.zenvotro.component.protocol.p7xx.model.M714ResultItem;
import net.zenvotro.component.protocol.p7xx.model.M758Response;
import net.zenvotro.winbase.libadapter.winkeep.Dealer;

/**
 * Product list view. setDefaultDealer receives the whole dealer list along with the chosen
 * default, its info text, and whether the default was used. jumpToCheckDealer hands the current
 * dealer id and name to the dealer chooser.
 */
public interface IProdListImpl {

    /**
     * 数据请求前期准备工作
     */
    void showProgressDialog();

    /**
     *显示topBar上的品牌，比如点击点击品牌之后返回
     * @param list 返回的品牌信息类
     */
    void showBrandView(List<M758Response.Brand> list);

    /**
     * 设置默认的经销商
     * @param responseBodys 经销商数组
     * @param defaultDealer 默认经销商
     * @param dealerInfo 经销商信息
     * @param isDefault 是否选择默认经销商
     */
    void setDefaultDealer(List<M714ResultItem> responseBodys,
            Dealer defaultDealer, String dealerInfo, boolean isDefault);

    /**
     * 关闭等待框
     */
    void hideProgressDialog();

    /**
     * 加入购物车成功
     */
    void addToCartSuccess();

    /**
     * 跳转至与售货员聊天页面
     * @param hxUserInfo 售货员信息
     */
    void jumpToChatActivity(HxUserInfo hxUserInfo);

    /**
     *关闭本页，返回上一页
     */
    void finishActivity();

    /**
     * 接口请求地理信息
     */
    void startLocationService();

    /**
     * 跳转至选择经销商
     * @param dlrId 经销商ID
     * @param dlrName 经销商名字
     */
    void jumpToCheckDealer(String dlrId, String dlrName);
}
