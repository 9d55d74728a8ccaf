/*
 * Compound row for one payment option, inflated from saler_item_pay_layout into this LinearLayout:
 * an icon, a description, an amount, a check mark and an optional tip. All three constructors run
 * initView, so the child references exist before any setter is called. Each setter changes only
 * one or two of those children.
 */
package fenvitra.net.zenvotro.wincrm.frame.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenvitra.net.zenvotro.wincrm.R;

public class PayTypeLayout extends LinearLayout {

    private LayoutInflater mInflater;

    private View     mParentView;
    private ImageView mPayIcon;
    private TextView mPayDesc;
    private TextView mPayMoney;
    private ImageView mPayCheck;
    private TextView mPayTip;

    public PayTypeLayout(Context context) {
        super(context, null);
        initView(context);
    }

    public PayTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context);
    }

    public PayTypeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mInflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated views to this layout and returns this, so the
        // lookups below search the row's own children.
        mParentView = mInflater.inflate(R.layout.saler_item_pay_layout, this);
        mPayIcon = (ImageView) mParentView.findViewById(R.id.pay_icon);
        mPayDesc = (TextView) mParentView.findViewById(R.id.pay_desc);
        mPayMoney = (TextView) mParentView.findViewById(R.id.pay_money);
        mPayCheck = (ImageView) mParentView.findViewById(R.id.pay_check);
        mPayTip = (TextView) mParentView.findViewById(R.id.pay_tip);
    }

    /**
     * 设置支付方式前的选中
     * @param check   true为选中，false为未选中
     */
    public  void setPayCheck(boolean check) {
        // Only the drawable changes here; whether the check mark is visible is controlled
        // separately by setPayCheckIsShow.
        if (check) {
            this.mPayCheck.setImageResource(R.drawable.saler_icon_cmmn_check);
        }
        else {
            this.mPayCheck.setImageResource(R.drawable.saler_icon_cmmn_uncheck);
        }
    }

    /**
     * 设置是否显示支付方式前的选中按钮
     * @param isShow  true为显示，false为不显示
     */
    public void setPayCheckIsShow(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden check mark takes up no space in the row.
        if (isShow) {
            this.mPayCheck.setVisibility(View.VISIBLE);
        }
        else {
            this.mPayCheck.setVisibility(View.GONE);
        }
    }

    /**
     * 设置支付方式前的图标
     * @param resId  资源号
     */
    public void setPayIcon(int resId) {
        this.mPayIcon.setImageResource(resId);
    }

    /**
     * 设置支付提示，为空时不显示
     */
    public void setPayTip(String value) {
        // A null or empty value changes nothing, so an earlier tip keeps its text and visibility.
        if (!TextUtils.isEmpty(value)) {
            this.mPayTip.setText(value);
            this.mPayTip.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置支付描述（一般描述为支付方式）
     * @param value 支付描述值
     */
    public void setPayDesc(String value) {
        this.mPayDesc.setText(value);
    }

    /**
     * 设置现金支付钱数
     * @param value 钱数值
     */
    public void setPayMoney(String value) {
        // Text is shown exactly as given; callers add any currency sign or formatting.
        this.mPayMoney.setText(value);
    }
}
