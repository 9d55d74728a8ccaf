package fenvitra.net.zenvotro.wincrm.frame.activity.impl;

import java.util.List;

import net.zenvotro.component.protocol.datamodle.ProdClass;

/**
 * Cart view without IBaseImpl, so load failures come as a string through getProdListError.
 * Emptiness is reported both as a flag through getProdListIsEmpty and through showEmpty().
 * refreshList, updateDataSource and initAdapter each take the full product list.
 */
public interface IShoppingCartImpl {

    /**
     * 显示重置对话框
     */
    void createDialog();

    /**
     * 刷新列表
     * @param value 商品列表
     */
    void refreshList(List<ProdClass> value);

    /**
     * 数据传递失败之后，回掉相关的参数
     * @param error 错误信息
     */
    void getProdListError(String error);

    /**
     * 数据请求前期准备工作
     */
    void showProgressDialog();

    /**
     * 关闭等待框
     */
    void hideProgressDialog();

    /**
     * 显示等待弹窗
     * @param showNoticeSwitch 显示参数
     */
    void showProgressDialog(int showNoticeSwitch);

    /**
     * 更新数据源
     * @param value 商品列表
     */
    void updateDataSource(List<ProdClass> value);

    /**
     * 购物车列表是否为空
     * @param value 是否为空
     */
    void getProdListIsEmpty(boolean value);

    /**
     * 获取购物车列表成功
     * @param value 获取成功之后的数据
     */
    void getProdListSuccess(List<ProdClass> value);

    /**
     * 显示空的布局
     */
    void showEmpty();

    /**
     * 初始化适配器，即初始化购物车数组信息
     * @param prodList 购物车商品列表
     */
    void initAdapter(List<ProdClass> prodList);

    /**
     * 更新下面每个数据点的信息
     * @param num 每件商品的数量
     * @param selectCount 商品总件数
     * @param totalPrice 商品总价格
     */
    void setBottomViewText(int num, int selectCount, Double totalPrice);

    /**
     * 设置标题的右键点击事件
     * @param enable  点击事件是否可点击
     */
    void setTitleRightEnable(boolean enable);

    /**
     * 刷新全选图标
     * @param isRefreshCheckBox 是否刷新全选图标
     */
    void refreshCheckBox(boolean isRefreshCheckBox);

    /**
     * 启动定位
     */
    void startLocationService();

    /**
     * 根据类型跳转
     * @param type 类型信息
     */
    void goIntent(String type);
}
