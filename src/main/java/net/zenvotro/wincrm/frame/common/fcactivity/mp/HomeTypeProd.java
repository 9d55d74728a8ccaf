/*
 * Shows a dealer's name, an optional tip icon and a horizontally scrolling list filled from the
 * dealer data, and starts a navigation jump carrying the dealer ID when the dealer row is tapped.
 * The section is driven by showDealerProd, since startViewCreator ignores its list. creator must
 * run first to find the views and attach the adapter.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.mp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.p8xx.model.M801Response;
import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.common.fcactivity.adapter.HomeHorizontalAdapter;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;
import net.zenvotro.wingui.winlistview.WinRecyclerView;

/**
 *
 * 经销商商品
 */
public class HomeTypeProd extends HomeTypeBase {

    private LinearLayout mDealerLayout;
    private WinRecyclerView mRecyclerView;
    private HomeHorizontalAdapter mHorizontalAdapter;
    private TextView mDealerName;
    private ImageView mDealerTip;
    /**
     * Latest dealer passed to showDealerProd; the click listener reads it at tap time, so it
     * reflects the most recent call.
     */
    private M801Response.Dealer mDealer;


    public HomeTypeProd(WinStatBaseActivity act,
                           View root) {
        super(act, root);
    }

    @Override
    public void creator(View root) {

        mRecyclerView = (WinRecyclerView) root.findViewById(R.id.prod_recycler_view);
        mDealerName = (TextView) root.findViewById(R.id.dealer_name);
        mDealerTip = (ImageView) root.findViewById(R.id.home_dealer_tip);
        mDealerLayout = (LinearLayout) root.findViewById(R.id.dealer_layout);

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        // The adapter starts with no data; showDealerProd supplies it through setData.
        mHorizontalAdapter = new HomeHorizontalAdapter(mActivity, null);
        mRecyclerView.setAdapter(mHorizontalAdapter);
    }

    @Override
    public void startCarousel() {

    }

    @Override
    public void stopCarousel() {

    }

    @Override
    public void destory() {

    }

    @Override
    public void startViewCreator(List<Data399Item> talentShowList) {

    }

    @Override
    public void broadcastReceiver(Intent intent) {

    }

    @Override
    public void showDealerProd(M801Response.Dealer data) {
        super.showDealerProd(data);

        mDealer = data;
        mDealerName.setText(data.getDealerName());
        // The dealer row gets its click listener only here, so it has none until the first dealer
        // arrives.
        mDealerLayout.setOnClickListener(mOnClickListener);
        mHorizontalAdapter.setData(data);

        if (data.isShowTip()){
            mDealerTip.setVisibility(View.VISIBLE);
        } else {
            mDealerTip.setVisibility(View.GONE);
        }

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dealer ID is passed under the key_dealer extra to the navigation code given to
            // doJump.
            Bundle bundle = new Bundle();
            bundle.putString("key_dealer", mDealer.getDealerId());
            new NaviTreecodeJump(mActivity).setExtraBundle(bundle).doJump("yhxdgggn");
        }
    };
}
