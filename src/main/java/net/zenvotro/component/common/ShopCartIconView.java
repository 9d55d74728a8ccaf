package net.zenvotro.component.common;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.zenvotro.component.widget.TitleBarBtnView;
import net.zenvotro.wingui.windot.WinDot;

/**
 * 标题栏上的购物车按钮：按钮右上角的角标显示购物车中商品的数量（MallLocalizeUtil）。
 */
public class ShopCartIconView extends FrameLayout {

    private static final int TYPE_TEXT = 1;

    private final TitleBarBtnView mBtnView;
    private final WinDot mWinDot;

    public ShopCartIconView(Context context) {
        super(context);
        mBtnView = new TitleBarBtnView(context);
        addView(mBtnView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        mWinDot = new WinDot(context, TYPE_TEXT);
        addView(mWinDot, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        mWinDot.setWinCount(MallLocalizeUtil.getShopCartCount());
    }

    public TitleBarBtnView getBtnView() {
        return mBtnView;
    }

    /**
     * The badge shows the count saved last.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mWinDot.setWinCount(MallLocalizeUtil.getShopCartCount());
    }
}
