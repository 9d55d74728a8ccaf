/*
 * View callbacks driven by the follow and fan list presenters, which call requestComplete first,
 * then showListData or showError, and then ifShowDataNull.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.impl;

import java.util.List;

import net.zenvotro.component.protocol.huitv.model.UserPojo;

/**
 * showListData gets the latest page and, as datas, the whole accumulated list.
 */
public interface IHuiTVUser {
        /**
         * 展示数据
         * @param title 标题
         */
        void showListData(String title, List<UserPojo> userPojoList, List<UserPojo> datas);

        /**
         * 显示错误
         */
        void showError(String msg);

        /**
         * 没有更多数据
         */
        void handleNoMoreData();

        /**
         * 是否显示空白页
         */
        void ifShowDataNull(boolean show);
        /**
         * 加载完成
         */
        void requestComplete();

        /**
         * 关注成功
         */
        void followSuccess();
    }
