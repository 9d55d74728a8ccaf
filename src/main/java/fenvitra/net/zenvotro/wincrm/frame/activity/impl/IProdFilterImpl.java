package fenvitra.net.zenvotro.wincrm.frame.activity.impl;

import java.util.List;

import net.zenvotro.component.protocol.p3xx.model.M399BrandResponse;
import net.zenvotro.component.protocol.p3xx.model.M399KindResponse;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.wingui.winactivity.WinProgressDialogBaseActivity;

import fenvitra.net.zenvotro.wincrm.frame.domain.KindProdEntity;

/**
 * Product filter view. Brand and filtered-product results carry a tabTag naming their tab. Kind
 * results carry none. A failure reports the tab and the page number that was requested. The
 * progress dialog has a default form and a form taking a ProgressDialogParam.
 */
public interface IProdFilterImpl {

    /***
     * 获取筛选品牌接口M399返回的结果
     * @param tabTag 哪个标签
     * @param brandResponse M399返回的结果
     */
    void getAllBrandSuccess(String tabTag, M399BrandResponse brandResponse);

    /***
     * 获取筛选分类接口M399返回的结果
     * @param classResponse 筛选分类
     */
    void getAllKindSuccess(M399KindResponse classResponse);

    /***
     * 获取筛选商品返回的结果
     * @param tabTag 哪个标签
     * @param entity 筛选的商品
     */
    void getFilterProdSuccess(String tabTag, KindProdEntity entity);

    /***
     * 数据传递错误
     * @param tabTag 哪个标签
     * @param currentPage 当前页数
     */
    void getFilterProdFail(String tabTag, int currentPage);

    /**
     * 显示加载窗口
     */
    void showProgressDialog();

    /**
     * 显示加载窗口
     * @param param 显示的参数
     */
    void showProgressDialog(WinProgressDialogBaseActivity.ProgressDialogParam param);

    /**
     *显示网络错误页面
     */
    void showNetWorkErrorLayout();

    /**
     * 关闭加载窗口
     */
    void hideProgressDialog();

    /**
     * 获取更多商品加载成功
     * @param items  商品条目
     */
    void getMoreDealerSuccess(List<ProductItem> items);

    /**
     * 数据上拉加载更多的情况下，停止加载动画
     */
    void stopRecycleViewLoad();

    /**
     * 更改条目中的内容
     * @param item 条目
     */
    void updateProdItem(ProductItem item);
}
