/*
 * Puts a count badge next to a title bar button to show how many items are in the shopping cart.
 * The count is read from MallLocalizeUtil when the view is built and each time it is attached.
 * While the view is attached, a local broadcast receiver refreshes the count from TempData. The
 * receiver is registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so the
 * two must stay paired.
 */
package net.zenvotro.component.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.LinearLayout;

import net.zenvotro.component.widget.TitleBarBtnView;
import net.zenvotro.winbase.TempData;
import net.zenvotro.wingui.windot.WinDot;

/**
 * 标题栏上的购物车按钮：按钮右上角的角标显示购物车中商品的数量（MallLocalizeUtil）。
 */
public class ShopCartIconView extends LinearLayout {

    private static final int TYPE_TEXT = 1;

    private final TitleBarBtnView mBtnView;
    private final WinDot mWinDot;

    /**
     * The cart code puts the new count into TempData and then sends the local broadcast
     * "SHOPPING_CART_COUNT"; the badge follows it while it is attached.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The count saved in MallLocalizeUtil is handed to TempData.getInt as the fallback
            // value.
            mWinDot.setWinCount(TempData.getInt("SHOPPING_CART_COUNT", MallLocalizeUtil.getShopCartCount()));
        }
    };

    public ShopCartIconView(Context context) {
        super(context);
        mBtnView = new TitleBarBtnView(context);
        // The button is added before the badge, so the badge follows it in the row.
        addView(mBtnView);
        mWinDot = new WinDot(context, TYPE_TEXT);
        addView(mWinDot);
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
        // Registered on each attach and removed on each detach, so a view that is attached again
        // is registered once more.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver,
                new IntentFilter("SHOPPING_CART_COUNT"));
    }

    @Override
    protected void onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        super.onDetachedFromWindow();
    }
}
