/*
 * Order-submitted screen that sets itself up from intent extras: an M709Response under
 * "order_success", a payment type code under "zhifutype" and the RetailConstants.PARAM_HPH flag.
 * An exception order (getExceptionOrder() == 1) hides the success views, shows the exception text
 * and relabels the rob button as a call button. mIsExceptionOrder then decides what that button
 * does in onClick. showPayDiscount shows or hides the discount views according to the response's
 * discount type. The remaining buttons and the ad image jump to treecodes read from resources.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.p7xx.model.M709Response;
import net.zenvotro.component.protocol.p7xx.model.OtherReduceModel;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailConstants;
import fenvitra.net.zenvotro.wincrm.frame.view.PayTypeView;

public class RetailSalerOrderCommitSuccessFragment extends WinResBaseFragment implements View.OnClickListener {

    private LinearLayout mCommitInfoLL;
    private TextView mTvOrderCommitInfo;
    private TextView mTvOrderMoney;
    private TextView mTvPayMethod;
    private String mPayTypes;
    private Button mRobBtn;
    private LinearLayout mReduceLayout;
    private LinearLayout mPayTypeLL;
    private LinearLayout mSuccessLl;
    private ImageView mSuccessImg;
    private TextView mExceptionTv;
    /**
     * Set only in initViews and read by onClick for btn_rob.
     */
    private boolean mIsExceptionOrder = false;
    private ImageView mFreeImg;
    private ImageView mRetailTvIv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_frgt_submit_orderform_ok);
        initViews();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initViews() {
        mRetailTvIv = (ImageView) findViewById(R.id.retail_tv_ad);
        mCommitInfoLL = (LinearLayout) findViewById(R.id.lin_commit_info);
        mTvOrderCommitInfo = (TextView) findViewById(R.id.order_commit_info1);
        mTvOrderMoney = (TextView) findViewById(R.id.tv_order_money);
        mTvPayMethod = (TextView) findViewById(R.id.tv_pay_method);
        mReduceLayout = (LinearLayout) findViewById(R.id.ll_reduce_tip);
        mPayTypeLL = (LinearLayout) findViewById(R.id.ll_paytype);
        mSuccessLl = (LinearLayout) findViewById(R.id.ll_success);
        mSuccessImg = (ImageView) findViewById(R.id.img_success);
        mExceptionTv = (TextView) findViewById(R.id.tv_exception);
        mRobBtn = (Button) findViewById(R.id.btn_rob);
        mRobBtn.setOnClickListener(this);
        findViewById(R.id.btn_order_look).setOnClickListener(this);
        mFreeImg = (ImageView) findViewById(R.id.img_free_single);

        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setTitle(getString(R.string.doc_submit_succ));
        // The back button ends up hidden, so the user leaves through the right "finish" button,
        // which jumps back.
        mTitleBarView.setBackBtnVisiable(View.INVISIBLE);
        mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnTitle(getString(R.string.finish));
        mTitleBarView.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });
        mRetailTvIv.setOnClickListener(this);
        // With no intent, only the reduce tip layout is hidden, and every text keeps its layout
        // default.
        if (null != getIntent()) {
            boolean sIsHph = getIntent().getBooleanExtra(RetailConstants.PARAM_HPH, false);
            M709Response response = (M709Response) getIntent().getSerializableExtra("order_success");
            mPayTypes = getIntent().getStringExtra("zhifutype");
            if (null != response && response.getExceptionOrder() == 1) {
                mIsExceptionOrder = true;
                mSuccessImg.setVisibility(View.GONE);
                mSuccessLl.setVisibility(View.GONE);
                mExceptionTv.setVisibility(View.VISIBLE);
                mRobBtn.setText(R.string.retail_order_call);
            }
            if (!TextUtils.isEmpty(mPayTypes)) {
                // Code "14" and code "10" each pick their own resource label. Any other non-empty
                // code leaves the text unchanged, and an empty code shows the order_pay_delivery
                // label.
                if ("14".equals(mPayTypes)) {
                    mTvPayMethod.setText(getResources().getString(R.string.order_pay_now_zhifubao));
                } else if ("10".equals(mPayTypes)) {
                    mTvPayMethod.setText(getResources().getString(R.string.order_pay_now_kj));
                }
            } else {
                mTvPayMethod.setText(getString(R.string.order_pay_delivery));
            }
            // This runs after the payment type branch, so the HPH flag overrides whatever label
            // that branch set.
            if(sIsHph){
                mTvPayMethod.setText(getString(R.string.pay_offline_case_online));
            }
            if (response != null) {
                OtherReduceModel om = response.getOtherReduceModel();
                if (null != om) {
                    // Builds a view from the reduce items and adds it to mPayTypeLL. Whether that
                    // container is visible is decided by showPayDiscount.
                    PayTypeView payTypeView = new PayTypeView(mActivity, response.getOtherReduceModel().getmOtherReduceItem());
                    if (null != payTypeView) {
                        mPayTypeLL.addView(payTypeView);
                    }
                }

                String payDiscountType = response.getPayDiscountType();

                // Called after the pay type view is added. Type "1" shows the container; every
                // other type hides it.
                showPayDiscount(payDiscountType);

                String orderMoney = response.getOtherTotal();
                // A non-empty total must parse as a double before it goes to
                // winretail_price_format. For example, "12.5" is passed as 12.5. An empty or null
                // total is set as the text unchanged.
                if (!TextUtils.isEmpty(orderMoney)) {
                    orderMoney = String.format(getString(R.string.winretail_price_format),
                            Double.parseDouble(orderMoney));
                }
                mTvOrderMoney.setText(orderMoney);
            }

        } else {
            mReduceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides four views: the commit info text, the commit info layout, the pay type list
     * and the free image. Type "1" shows the commit info and the pay type list. Type "2" shows the
     * commit info and the free image, and hides the list. An empty type, "0" or any other value
     * hides all four.
     */
    private void showPayDiscount(String payDiscountType) {
        if (TextUtils.isEmpty(payDiscountType)) {
            mPayTypeLL.setVisibility(View.GONE);
            mTvOrderCommitInfo.setVisibility(View.GONE);
            mCommitInfoLL.setVisibility(View.GONE);
            mFreeImg.setVisibility(View.GONE);
            return;
        }

        switch (payDiscountType) {
            case "0":
                mPayTypeLL.setVisibility(View.GONE);
                mTvOrderCommitInfo.setVisibility(View.GONE);
                mCommitInfoLL.setVisibility(View.GONE);
                mFreeImg.setVisibility(View.GONE);
                break;
            case "1":
                mTvOrderCommitInfo.setVisibility(View.VISIBLE);
                mCommitInfoLL.setVisibility(View.VISIBLE);
                mPayTypeLL.setVisibility(View.VISIBLE);
                mFreeImg.setVisibility(View.GONE);
                break;
            case "2":
                mTvOrderCommitInfo.setVisibility(View.VISIBLE);
                mCommitInfoLL.setVisibility(View.VISIBLE);
                mPayTypeLL.setVisibility(View.GONE);
                mFreeImg.setVisibility(View.VISIBLE);
                break;
            default:
                mPayTypeLL.setVisibility(View.GONE);
                mTvOrderCommitInfo.setVisibility(View.GONE);
                mCommitInfoLL.setVisibility(View.GONE);
                mFreeImg.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_rob:
                // For an exception order, this dials the fixed number from scan_error_telephone.
                // Otherwise it jumps to the retail_rob_coupons treecode.
                if (mIsExceptionOrder) {
                    NaviEngine.doJumpToCallPhone(mActivity, getString(R.string.scan_error_telephone));
                } else {
                    NaviTreecodeJump.jumpByTreecode(mActivity,
                            getString(R.string.retail_rob_coupons));
                }
                break;
            case R.id.btn_order_look:
                NaviTreecodeJump.jumpByTreecode(mActivity,
                        getString(R.string.retail_order_list));
                break;
            case R.id.retail_tv_ad:
                NaviTreecodeJump.jumpByTreecode(mActivity,
                        getResources().getString(R.string.retail_tv_treecode));
                break;
            default:
                break;
        }
    }

}
