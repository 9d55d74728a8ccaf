/*
 * Shows a payment QR code for an order passed in through the intent and waits for that order to be
 * paid. init draws the QR code from the order data, shows the total price and keeps the order
 * number. From onStart until onStop, mRunnable queries the order every TIME milliseconds.
 * mProdListCallback either reschedules the query or, once the first returned order has status 7,
 * switches the screen to a success state and stops polling. After that, finish reports RESULT_OK
 * to the caller; otherwise the caller gets no explicit result.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.winscanner.WinScannerHelper;
import net.zenvotro.component.protocol.p7xx.model.M731Response;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.mall.manager.MallManager;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.winretail.RetailAcceptQRCodeDataHelper;
import fenvitra.net.zenvotro.wincrm.frame.winretail.RetailAcceptQRCodeDataHelper.RetailAcceptQRCodeData;

public class RetailSalerOrderTakeGoodsFragment extends WinResBaseFragment {
    /**
     * Delay in milliseconds before each order query, used for the first poll after onStart and for
     * every later reschedule.
     */
    private static final int TIME = 5000;
    private ImageView mQrImageView;
    private TextView mNameTextView;
    private TextView mFactTextView;
    private TextView mFactAssessTextView;
    private String mOrderId;
    private DecimalFormat mDf = new DecimalFormat("0.00");
    /**
     * Last order status seen; only 0 or 7 here. Once it is 7, mRunnable stops querying and finish
     * returns RESULT_OK.
     */
    private int mStates = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Keeps the screen on while the code is being scanned.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.saler_frgt_dealer_delivery);
        mQrImageView = (ImageView) findViewById(R.id.qr_imageview);
        mNameTextView = (TextView) findViewById(R.id.name_textview);
        mFactTextView = (TextView) findViewById(R.id.fact_textview);
        mFactAssessTextView = (TextView) findViewById(R.id.fact_assess_textview);
        // The handler is created here, and onStart and onDestroy both use it, so onCreateView must
        // run before them.
        mHandler = new Handler(Looper.getMainLooper());
        init();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public void finish() {
        if(mStates == 7) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    public void init() {

        mTitleBarView.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleBarView.setTitle(getString(R.string.charge));

        // The QR code's side is two thirds of the screen width; the integer division happens
        // first, so a width of 1080 gives 360 * 2 = 720.
        int width = (mScreenWidth / 3) * 2;
        Intent intent = getIntent();
        RetailAcceptQRCodeData data = (RetailAcceptQRCodeData) intent
                .getSerializableExtra("extra_order_info");
        mQrImageView.setImageBitmap(WinScannerHelper.createQrCodeBitmap(
                RetailAcceptQRCodeDataHelper.generate(data), width));
        mFactAssessTextView.setText(getString(R.string.currency_sign_yen)
                + mDf.format(data.getTotalPrice()));
        // The order number is the key that every poll in mRunnable queries by.
        mOrderId = data.getOrderNo();
        mTitleBarView.setRightBackground(null);
    }

    private Handler mHandler;
    /**
     * True only between onStart and onStop. scheduleNextPoll checks it, so a query result arriving
     * after onStop does not start polling again.
     */
    private boolean mPolling;

    private void scheduleNextPoll() {
        if (mPolling) {
            // Removing any pending run before posting keeps at most one poll queued.
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, TIME);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mPolling = true;
        mHandler.postDelayed(mRunnable, TIME);
    }

    /**
     * Both outcomes hop to the foreground through ForeTask because they touch views and the
     * handler. A failure or a not-yet-paid order just schedules another query.
     */
    private IMallCallback<List<M731Response>> mProdListCallback = new IMallCallback<List<M731Response>>() {

        @Override
        public void onFail(final int errorCode, final String msg, String json) {
            new ForeTask() {
                @Override
                public void onFore() {
                    scheduleNextPoll();
                }
            }.start();
        }

        @Override
        public void onSucc(final List<M731Response> result, String json) {
            new ForeTask() {
                @Override
                public void onFore() {
                    if (result == null || result.isEmpty()) {
                        scheduleNextPoll();
                        return; // 没有查到订单号
                    } else {
                        // Only the first returned order is inspected.
                        M731Response order = result.get(0);
                        // 7: 支付成功
                        if (7 == order.status) {
                            mStates = 7;
                            mQrImageView.setBackgroundResource(R.color.transparent);

                            mNameTextView.setVisibility(View.VISIBLE);
                            mNameTextView.setText(order.saler.name);
                            mFactTextView.setText(getString(R.string.winretail_pay_success_for_you));
                            mTitleBarView.setBackBtnVisiable(View.GONE);
                            mTitleBarView.setRightBtnVisiable(View.VISIBLE);
                            mTitleBarView.setRightBtnTitle(getString(R.string.finish));
                            mTitleBarView.setRightBtnListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                            // This branch does not reschedule, so polling ends here for good.
                            mHandler.removeCallbacks(mRunnable);
                        } else {
                            scheduleNextPoll();
                        }
                    }
                }
            }.start();
        }
    };

    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                // Skips the network call if payment was already seen, even when a run was queued
                // before the status changed.
                if (mStates != 7) {
                    // The query is filtered by the logged-in user's id and the stored order
                    // number; the three zeros are passed as they stand.
                    MallManager.getOrders(mActivity, WinUserManagerHelper.getUserManager(mActivity)
                            .getUserInfo().getId(), 0, 0, 0, mOrderId, mProdListCallback);
                }
            } catch (Exception e) {
                // Any exception is only logged; because no callback then runs, no next poll is
                // scheduled from this run.
                WinLog.e(e);
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // The flag is cleared as well as the queue, because a query already in flight would
        // otherwise re-post the runnable when it returns.
        mPolling = false;
        mHandler.removeCallbacks(mRunnable);
    }
}
