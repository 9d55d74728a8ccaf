/*
 * Shows the current user's coupons in a vertical list and lets the user pick one to carry on to
 * WinCouponsSettingFragment. initFragment sets up the title bar and adapter, shows a progress
 * dialog, then asks CouponsManager for the list. On success the list goes to updateView. On
 * failure the screen shows either a no-coupons message with a tappable customer service number or
 * a toast. Tapping a row forwards that coupon with request code 9, and a RESULT_OK answer to that
 * request is passed back to this screen's caller before the screen closes.
 */
package net.zenvotro.nimsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.couponsmgr.CouponsManager;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p11xx.model.M1101Response;
import net.zenvotro.nimsdk.R;
import net.zenvotro.nimsdk.adapter.WinSelectCouponsAdapter;
import net.zenvotro.nimsdk.utils.UtilsCallPhoneDialog;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.winif.IMallCallback;

public class WinSelectCouponsFragment extends WinResBaseFragment implements WinSelectCouponsAdapter.IOnItemClickListener {

    private RecyclerView mRecyclerView;
    private WinSelectCouponsAdapter mAdapter;
    private LinearLayout mNoCouponView;
    private TextView mNoCouponTv;
    /**
     * Last list delivered by a successful load. onItemClick indexes it by adapter position, so it
     * must match what the adapter was given.
     */
    private List<M1101Response> mDatas;
    /**
     * Service number shown in the no-coupons message, kept as a field because
     * TextClickSpan.onClick reads it when the link is tapped.
     */
    private String mServiceMoblileStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout must be set before the findViewById calls below; the view returned is the one
        // the base class's onCreateView gives back.
        setContentView(R.layout.nim_frgt_select_coupons);

        mRecyclerView = (RecyclerView) findViewById(R.id.rcy_counpons);
        mNoCouponView = (LinearLayout) findViewById(R.id.ll_no_coupon);
        mNoCouponTv = (TextView) findViewById(R.id.tv_no_coupon);
        setPageInfo("WCIM_COUPON_TEMPLATE_PAGE", null, null, getString(R.string.add_coupons));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initFragment() {
        mTitleBarView.setTitle(getString(R.string.select_coupons));
        mTitleBarView.setRightBtnVisiable(View.GONE);
        mTitleBarView.setRightBtnTitle(getString(R.string.coupons_directions));
        // 点击回退事件
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NaviEngine.doJumpBack(mActivity);
            }
        });
        mTitleBarView.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new WinSelectCouponsAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // The dialog stays up until one of the callbacks fires, and both paths hide it before
        // changing the views.
        showProgressDialog();
        CouponsManager manager = new CouponsManager();
        manager.getCouponsList(mActivity, mUserInfo.getId(), new IMallCallback<List<M1101Response>>() {
            @Override
            public void onFail(int errorCode, String msg, String json) {

                hideProgressDialog();
                // 110102: no coupons available to send
                if (errorCode == 110102) {
                    setSpannableStr();
                } else {
                    // Any other error code only shows a toast with the message ErrorInfoConstants
                    // gives for that code.
                    WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errorCode));
                }
            }

            @Override
            public void onSucc(List<M1101Response> result, String json) {

                hideProgressDialog();
                updateView(result);
            }
        });
    }

    /**
     * Switches from the list to the no-coupons panel and builds its text as the message followed
     * by the service number.
     */
    private void setSpannableStr() {

        mRecyclerView.setVisibility(View.GONE);
        mNoCouponView.setVisibility(View.VISIBLE);

        String mNoCouponsStr = getResources().getString(R.string.nim_no_send_coupons);
        mServiceMoblileStr = getResources().getString(R.string.customer_service_mobile);
        SpannableString spName = new SpannableString(mNoCouponsStr + mServiceMoblileStr);
        int textLength = spName.length();
        // The clickable range is the last mServiceMoblileStr.length() characters, so only the
        // number is clickable. For example, a 12-character message plus an 11-character number
        // gives a span from 12 to 23.
        spName.setSpan(new TextClickSpan(), textLength - mServiceMoblileStr.length(), textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        mNoCouponTv.setMovementMethod(LinkMovementMethod.getInstance());
        mNoCouponTv.setText(spName);

    }

    /**
     * Applies the result through runOnUiThread. A null or empty list shows the plain
     * nim_no_coupons_use message, which, unlike the 110102 case, has no tappable number.
     */
    private void updateView(final List<M1101Response> result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result != null && result.size() > 0) {
                    mDatas = result;
                    mAdapter.setData(mDatas);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoCouponView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    mNoCouponView.setVisibility(View.VISIBLE);
                    mNoCouponTv.setText(getResources().getString(R.string.nim_no_coupons_use));
                }
            }
        });
    }

    @Override
    public void onItemClick(int pos) {

        // The chosen coupon is added under "couponInfo" to the extras this screen was opened with,
        // so anything the caller passed is forwarded too. If there are no incoming extras, a tap
        // does nothing.
        Bundle bundle = getIntent().getExtras();
        Intent intent = new Intent();
        intent.setClass(mActivity, WinCouponsSettingFragment.class);
        if (bundle != null) {
            bundle.putParcelable("couponInfo", mDatas.get(pos));
            intent.putExtras(bundle);
            NaviEngine.doJumpForwardWithResult(mActivity, intent, 9);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the answer to the request made in onItemClick (code 9) with RESULT_OK is relayed:
        // the same data goes back to this screen's caller and the screen closes. Any other result
        // leaves the user on the list.
        if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            NaviEngine.doJumpBack(mActivity);
        }
    }

    /**
     * Draws the service number in colour C0 with no underline, and opens a call dialog for that
     * number when tapped.
     */
    private class TextClickSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.C0));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            UtilsCallPhoneDialog callPhoneDialog = new UtilsCallPhoneDialog(mActivity);
            callPhoneDialog.show(mActivity, mServiceMoblileStr);
        }
    }
}
