/*
 * View callbacks for a main page of banner videos plus list items, and for a video list page of
 * plain videos plus list items.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.impl;

import java.util.List;

import net.zenvotro.component.protocol.huitv.interfaces.ITvListAdapterIml;
import net.zenvotro.component.protocol.huitv.model.BannerVideoPojo;
import net.zenvotro.component.protocol.huitv.model.CommonVideoPojo;

/**
 * Ending one load and ending paging are separate signals here.
 */
public interface IHuiTvFindImpl {
    /**
     * 展示主目录页面数据
     */
    void showFindAllList(List<BannerVideoPojo> banner, List<ITvListAdapterIml> items);

    /**
     * 展示视频列表页面数据
     */
    void showFindVideoList(List<CommonVideoPojo> commonVideoPojoList,
                           List<ITvListAdapterIml> items);

    /**
     * 错误展示
     */
    void showFindVedioError(String msg);

    /**
     * 加载完成
     */
    void requestComplete();

    /**
     * 没有更多数据
     */
    void handleNoMoreData();
}
