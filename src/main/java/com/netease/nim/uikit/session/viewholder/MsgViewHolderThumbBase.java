/*
 * Base for thumbnail message holders, adding one size rule shared by all of them that is derived
 * from the current screen width.
 */
package com.netease.nim.uikit.session.viewholder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsScreen;

/**
 * 带缩略图的消息的基类
 */
public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {

    public MsgViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * 缩略图的最长边：屏幕宽度的165/320，如宽1080像素时为556
     */
    public static int getImageMaxEdge() {
        // The cast truncates the result: with a 1080-pixel screen 556.875 becomes 556.
        return (int) (165.0 / 320.0 * UtilsScreen.getScreenWidth(WinBase.getApplicationContext()));
    }
}
