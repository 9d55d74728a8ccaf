/*
 * Lets the user set up a coupon before it is sent in a one-to-one or team chat: how many to send
 * and, in one project, the start and end dates. The coupon, session type and team come from the
 * launching intent's extras; initFragment defaults the dates to now and one day later and shows
 * them on the labels and the coupon preview. Both date labels share one picker flow and one
 * calendar, and updateLabel checks each picked date before storing it. Send builds a create-coupon
 * request, writes the count and times back into the coupon, and on success returns it with the new
 * id to the caller.
 */
package net.zenvotro.nimsdk.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.couponsmgr.CouponsManager;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p11xx.model.M1101Response;
import net.zenvotro.component.protocol.p11xx.model.M1103Request;
import net.zenvotro.nimsdk.R;
import net.zenvotro.nimsdk.widget.WinCouponsView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;

public class WinCouponsSettingFragment extends WinResBaseFragment implements View.OnClickListener {

    // 红包视图
    private WinCouponsView mCouponsView;
    // 设置时间
    private RelativeLayout mSettingDateRl;
    // 起效时间文字
    private TextView mEffectiveDateTv;
    // 失效时间文字
    private TextView mExpiryDateTv;
    // 单聊优惠卷个数文字
    private TextView mP2pCouponNumTv;
    // 发送优惠卷个数EditText
    private EditText mCouponNumEt;
    // 发送优惠卷个数输入区域
    private RelativeLayout mCouponNumEtRl;
    // 发送按钮
    private Button mSendBtn;

    // 配置日历时间
    private Calendar mDateAndTime = Calendar.getInstance(Locale.CHINA);

    /**
     * Coupon from the launching extras; sending overwrites its count and times and returns it as
     * the result.
     */
    private M1101Response mCouponData;
    /**
     * Chat type, P2P or Team; it picks which count control shows and how the amount is sent.
     */
    private SessionTypeEnum mType;
    // 创建日期
    private Date mEffectiveDate;
    // 到期日期
    private Date mExpiryDate;

    // 记录日期Toast显示的时间
    private long mDateToastTime;

    /**
     * Team of the chat, read from the extras; its member count caps the number typed.
     */
    private  Team mTeam;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setContentView(R.layout.nim_frgt_coupons_setting);

        // Keyboard stays hidden on entry and the window resizes when it opens.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The extras are used without a null check, so the launcher has to supply them with
        // couponInfo, type and teamInfo.
        Bundle bundle = getIntent().getExtras();
        mCouponData = bundle.getParcelable("couponInfo");
        mType = (SessionTypeEnum) bundle.getSerializable("type");
        mTeam = (Team) bundle.getSerializable("teamInfo");

        // 红包视图
        mCouponsView = (WinCouponsView) findViewById(R.id.view_nim_coupon);
        // 设置时间
        mSettingDateRl = (RelativeLayout) findViewById(R.id.rl_setting_date);
        // 起效时间文字
        mEffectiveDateTv = (TextView) findViewById(R.id.tv_set_effective_date);
        // 失效时间文字
        mExpiryDateTv = (TextView) findViewById(R.id.tv_set_expiry_date);
        // 单聊优惠卷个数文字
        mP2pCouponNumTv = (TextView) findViewById(R.id.tv_p2p_coupon_num);
        // 发送优惠卷个数输入区域
        mCouponNumEtRl = (RelativeLayout) findViewById(R.id.rl_edit_coupon_num);
        // 发送优惠卷个数EditText
        mCouponNumEt = (EditText) findViewById(R.id.et_counpon_count);
        // 发送按钮
        mSendBtn = (Button) findViewById(R.id.btn_send);

        mCouponNumEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box is skipped; a value above the team's member count is reset to that
                // count.
                if (!TextUtils.isEmpty(s.toString())) {
                    int num = Integer.parseInt(s.toString());
                    if (mTeam != null) {
                        int totalNum = mTeam.getMemberCount();
                        if (num > totalNum) {
                            WinToast.show(mActivity, getResources().getString(R.string.nim_coupon_num_too_much));
                            // setText calls this watcher again with the capped value, which then
                            // passes the member-count check.
                            mCouponNumEt.setText(String.valueOf(totalNum));
                        }
                        // 判断当前红包使用的是否是自己领取的
                        if (Project.isWinretailsr() && num > mCouponData.getCount()) {
                            WinToast.show(mActivity, getResources().getString(R.string.nim_coupon_num_too_much_mine));
                            mCouponNumEt.setText(String.valueOf(mCouponData.getCount()));
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        setPageInfo("WCIM_SET_COUPON_PAGE", null, null, getString(R.string.setting_coupons));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onInitTitleBar() {
        mTitleBarView.setTitle( getString(R.string.setting_coupons) );
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack( mActivity );
            }
        });
    }

    @Override
    protected void initFragment() {
        // 设置优惠券数据
        mCouponsView.lsetCouponsData(mCouponData);
        // Only the dealer project shows the date row; in winretailsr it is hidden, so the default
        // dates are the ones sent.
        if (Project.isWinretaildealer()) {
            // 设置优惠券过期日期
            mSettingDateRl.setVisibility(View.VISIBLE);
        } else if (Project.isWinretailsr()) {
            mSettingDateRl.setVisibility(View.GONE);
        }

        // P2P shows a fixed count text, Team shows the editable count box.
        if (SessionTypeEnum.P2P == mType) {
            mCouponNumEtRl.setVisibility(View.GONE);
            mP2pCouponNumTv.setVisibility(View.VISIBLE);
        } else if (SessionTypeEnum.Team == mType) {
            mCouponNumEtRl.setVisibility(View.VISIBLE);
            mP2pCouponNumTv.setVisibility(View.GONE);
        }
        // 获取系统当前时间
        Calendar nowCalendar = Calendar.getInstance();
        // Defaults: effective now, expiry one day later by UtilsDate.nextDay.
        mEffectiveDate = nowCalendar.getTime();
        mExpiryDate = UtilsDate.nextDay(mEffectiveDate, 1);
        long nowTime = nowCalendar.getTimeInMillis();
        // 创建系统当前时间的下一天
        long nextTime = mExpiryDate.getTime();

        // Labels show month and day only; the coupon preview below gets the year/month/day form.
        String effectDate = UtilsDate.formatDate(nowTime, "MM月dd日");
        String expiryDate = UtilsDate.formatDate(nextTime, "MM月dd日");
        mEffectiveDateTv.setText(effectDate);
        mExpiryDateTv.setText(expiryDate);

        String effectiveStr = UtilsDate.formatDate(nowTime, "yyyy/MM/dd");
        String expiryStr = UtilsDate.formatDate(nextTime, "yyyy/MM/dd");
        mCouponsView.setCouponDate(effectiveStr,expiryStr);
        mEffectiveDateTv.setOnClickListener(this);
        mExpiryDateTv.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);
    }

    // 更新过期时间
    private void updateLabel(int viewId) {
        Calendar nowTime = Calendar.getInstance();
        long currentTime = nowTime.getTimeInMillis();
        // 判断一次性Toast显示过多,进行过滤
        if (currentTime - mDateToastTime >= 500) {
            mDateToastTime = nowTime.getTimeInMillis();
            // 判断起效时间小于当前时间
            if (viewId == R.id.tv_set_effective_date && UtilsDate.dayDiff(mDateAndTime.getTime(), nowTime.getTime()) > 0) {
                WinToast.show(mActivity, getResources().getString(R.string.nim_coupon_set_right_time));
            } else if (viewId == R.id.tv_set_effective_date && UtilsDate.dayDiff(mExpiryDate, mDateAndTime.getTime()) > 0) {
                WinToast.show(mActivity, getResources().getString(R.string.nim_coupon_choose_right_time));
                // 判断失效时间小于起效日期
            } else if (viewId == R.id.tv_set_expiry_date && UtilsDate.dayDiff(mDateAndTime.getTime(), mEffectiveDate) > 0) {
                WinToast.show(mActivity, getResources().getString(R.string.nim_coupon_choose_right_time));
            } else {
                // An accepted pick replaces only the date of the tapped label, then the preview is
                // refreshed with both dates.
                String myFormat = "MM月dd日";
                String newTime = UtilsDate.formatDate(mDateAndTime.getTimeInMillis(), myFormat);
                if (viewId == R.id.tv_set_effective_date) {
                    mEffectiveDate = mDateAndTime.getTime();
                    mEffectiveDateTv.setText(newTime);
                } else if (viewId == R.id.tv_set_expiry_date) {
                    mExpiryDate = mDateAndTime.getTime();
                    mExpiryDateTv.setText(newTime);
                }
                String effectiveStr = UtilsDate.formatDate(mEffectiveDate.getTime(), "yyyy/MM/dd");
                String expiryStr = UtilsDate.formatDate(mExpiryDate.getTime(), "yyyy/MM/dd");
                mCouponsView.setCouponDate(effectiveStr, expiryStr);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // 起效时间、截至时间
        if (viewId == R.id.tv_set_effective_date || viewId == R.id.tv_set_expiry_date) {
            // 自定义监听器，获取点击控件的ID
            CustomDateSetListener date = new CustomDateSetListener(viewId);
            showDateDialog(date);
        } else if (viewId == R.id.btn_send) {
            // 点击发送按钮
            addClickEvent(mActivity, "WCIM_SEND_COUPON_CLICK", getString(R.string.nim_send_coupon_icon_click));
            // The progress dialog is hidden on every exit of sendProtocol: each validation failure
            // and both callbacks.
            showProgressDialog();
            sendProtocol();
        }
    }

    // 发送协议
    private void sendProtocol() {
        String userId = mUserInfo.getId();
        M1103Request request = new M1103Request();
        request.setUserId(userId);
        // A one-to-one chat always sends one coupon with team id "0" and sets the coupon's count
        // to 1.
        if (mType == SessionTypeEnum.P2P) {
            request.setAmount("1");
            mCouponData.setCount(Integer.parseInt("1"));
            request.setTeamId("0");
        } else if (mType == SessionTypeEnum.Team) {
            // Team chats send the typed count; an empty box or a value not above zero shows a hint
            // and stops before any request.
            if (mTeam != null) {
                String amount = mCouponNumEt.getText().toString();
                request.setTeamId(mTeam.getId());
                if (!TextUtils.isEmpty(amount)) {
                    if (Integer.parseInt(amount) <= 0) {
                        hideProgressDialog();
                        WinToast.show(mActivity, getResources().getString(R.string.nim_coupon_num_least_value));
                        return;
                    } else {
                        request.setAmount(amount);
                        mCouponData.setCount(Integer.parseInt(amount));
                    }
                } else {
                    hideProgressDialog();
                    WinToast.show(mActivity, getResources().getString(R.string.nim_coupon_num_least_value));
                    return;
                }
            }
        }

        request.setCouponId(mCouponData.getConfigId());
        // Both times go to the server and into the coupon in full date-time form, keeping the time
        // of day held by the stored Date.
        String startTime = UtilsDate.formatDate(mEffectiveDate.getTime(), "yyyy-MM-dd HH:mm:ss");
        request.setStartTime(startTime);
        mCouponData.setCouponStartTime(startTime);
        String endTime = UtilsDate.formatDate(mExpiryDate.getTime(), "yyyy-MM-dd HH:mm:ss");
        request.setEndTime(endTime);
        mCouponData.setCouponEndTime(endTime);
        CouponsManager manager = new CouponsManager();
        manager.createCoupon(mActivity, request, new IMallCallback<String>() {
            @Override
            public void onFail(int errCode, String errMsg, String responseContent) {
                hideProgressDialog();
                WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errCode));
            }

            @Override
            public void onSucc(String datas, String responseContent) {
                hideProgressDialog();
                WinLog.t( datas );
                // The caller's extras are reused, so its other keys come back unchanged next to
                // the updated coupon and the new id under redPacketId.
                Bundle bundle = getIntent().getExtras();
                Intent intent = new Intent();
                bundle.putParcelable("couponInfo", mCouponData);
                bundle.putString("redPacketId", datas);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                NaviEngine.doJumpBack(mActivity);
            }
        });
    }

    // 显示日期，可供两个控件使用
    private void showDateDialog(CustomDateSetListener date) {
        // The dialog opens on the date held by mDateAndTime, with the zero-based month Calendar
        // uses.
        DatePickerDialog dp = new DatePickerDialog(mActivity, date,
                mDateAndTime.get(Calendar.YEAR), mDateAndTime.get(Calendar.MONTH),
                mDateAndTime.get(Calendar.DAY_OF_MONTH));
        dp.show();
    }

    // 监听器
    private class CustomDateSetListener implements DatePickerDialog.OnDateSetListener {

        //声明一个变量，记录点击控件的id
        private int viewId;

        //用构造器传入id
        private CustomDateSetListener(int id) {
            viewId = id;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Only year, month and day change; the time of day already in mDateAndTime stays and
            // carries into the stored dates.
            mDateAndTime.set(Calendar.YEAR, year);
            mDateAndTime.set(Calendar.MONTH, month);
            mDateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Checking runs after the calendar is set, so a refused pick still moves mDateAndTime
            // and the next dialog opens on it.
            updateLabel(viewId);
        }
    }

}
