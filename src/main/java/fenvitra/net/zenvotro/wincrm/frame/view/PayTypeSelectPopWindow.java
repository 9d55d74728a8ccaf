/*
 * Full-screen popup that lists the payment types for a M731Response order, lets the user pick one,
 * and shows the amount due for that type. setVisbile adds one PayTypeLayout per type, tagged with
 * its PayTypesInfo and given the numeric pay type as its view id. A row click matches ids against
 * tags to move the check mark, then recomputes the amount through getDmoneyInfo. mCheckType and
 * mPayDistMoney hold the current choice, set first by a preselected type and then by clicks.
 * Confirming dismisses the popup and hands that choice to IPayInfoCallback 1.5 seconds later.
 */
package fenvitra.net.zenvotro.wincrm.frame.view;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.protocol.datamodle.PayTypesInfo;
import net.zenvotro.component.protocol.p7xx.model.M731Response;
import net.zenvotro.winbase.utils.UtilsThread;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.utils.StrUtils;

public class PayTypeSelectPopWindow extends PopupWindow {

    /**
     * Value of PayTypesInfo.getSelected that marks the type to preselect.
     */
    private static final String MISSELECTED = "1";

    private View mView;        //整个布局
    private Activity mContext;

    private LinearLayout mPayLayout;
    private TextView mPayMoneyValueTv;
    private TextView mPayOkButton;
    private ImageView  mSelectPayCloseIv;

    /**
     * Order total, formatted once in the constructor; it is shown until a preselected or clicked
     * type replaces it.
     */
    private String   mOrderTotal;
    private M731Response mResponse;
    private List<PayTypesInfo> mPayTypes;

    /**
     * Stays null if no type is preselected and none is clicked, in which case the callback
     * receives null.
     */
    private String   mCheckType;   //被选中的支付方式
    /**
     * Discount string of the chosen type, passed unchanged to the callback.
     */
    private String   mPayDistMoney;

    private IPayInfoCallback mCallback;

    private View.OnClickListener mPayTypeOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Row ids are the pay type parsed as an int, so turning the id back into a string
            // matches only types written in plain integer form. For example, "14" becomes 14 and
            // back "14", but "014" would come back as "14" and match nothing.
            String clickPayType = String.valueOf(v.getId());

            for(int i = 0; i < PayTypeSelectPopWindow.this.mPayLayout.getChildCount(); ++i) {
                View view = PayTypeSelectPopWindow.this.mPayLayout.getChildAt(i);
                // Every child of mPayLayout is a PayTypeLayout tagged in setPayLayoutData; any
                // other kind of child would break these casts.
                PayTypeLayout payLayout = (PayTypeLayout) view;
                PayTypesInfo type = (PayTypesInfo)view.getTag();
                if(type.getPayType().equals(clickPayType)) {
                    payLayout.setPayCheck(true);
                } else {
                    payLayout.setPayCheck(false);
                }
            }

            PayTypeSelectPopWindow.this.mCheckType = String.valueOf(v.getId());
            // If two types share the clicked pay type, the one later in the list sets the amount
            // and discount.
            for(PayTypesInfo payType : PayTypeSelectPopWindow.this.mPayTypes) {
                if(PayTypeSelectPopWindow.this.mCheckType.equals(payType.getPayType())) {
                    String dmoney = getDmoneyInfo(payType);
                    PayTypeSelectPopWindow.this.mPayMoneyValueTv.setText(PayTypeSelectPopWindow.this.mContext.getString(R.string.currency_sign_yen) + StrUtils.get2Double(dmoney));
                    PayTypeSelectPopWindow.this.mPayDistMoney = payType.getPayDiscount();
                }
            }

        }

    };

    /**
     * response and mpayType are dereferenced, so they must be non-null. The steps run in
     * dependency order: setProperty creates mView, findViewById reads it, setVisbile fills the
     * found views, and show displays mView.
     */
    public PayTypeSelectPopWindow(Activity context, View parent, M731Response response, List<PayTypesInfo> mpayType) {
        this.mOrderTotal = StrUtils.get2Double(response.getRealTotalPrice() + "");
        this.mResponse = response;
        this.mPayTypes = mpayType;
        this.mContext = context;
        setProperty();
        findViewById();
        setVisbile();
        setClickListener();
        show(parent);
    }

    /**
     * Starts from the formatted real total. When the type has a discount, it returns real total
     * plus the order's occurrence discount minus the type discount, never below 1. For example,
     * real total 50, occurrence discount 5 and type discount 10 give 45.0; real total 3,
     * occurrence 0 and discount 5 give -2, which is raised to 1. A non-numeric discount makes
     * parseDouble throw NumberFormatException.
     */
    @Nullable
    private String getDmoneyInfo(PayTypesInfo payType) {
        String dmoney = StrUtils.get2Double(this.mResponse.getRealTotalPrice() + "");
        if(!TextUtils.isEmpty(this.mResponse.getTotalPrice() + "") && !TextUtils.isEmpty(payType.getPayDiscount())) {
            double realPrice = this.mResponse.getRealTotalPrice() + this.mResponse.getPayOccurrenceDiscount()
                    - Double.parseDouble(payType.getPayDiscount());
            if(realPrice < 1) {
                realPrice = 1;
            }
            dmoney = String.valueOf(realPrice);
        }
        return dmoney;
    }

    private void setPayLayoutData(PayTypeLayout layout, PayTypesInfo type) {
        // Only "10" and "14" get an icon here; every other type keeps whatever the row layout
        // shows by default.
        switch (type.getPayType()) {
            case "10":
                layout.setPayIcon(R.drawable.saler_icon_prod_pay_yl);
                break;
            case "14":
                layout.setPayIcon(R.drawable.saler_icon_prod_pay_alipay);
                break;
        }

        // If several types are marked selected, each one gets a check mark, but the last one
        // processed sets mCheckType, the discount and the amount.
        if(MISSELECTED.equals(type.getSelected())) {
            this.mCheckType = type.getPayType();
            layout.setPayCheck(true);
            this.mPayDistMoney = type.getPayDiscount();
            String dmoney = getDmoneyInfo(type);

            this.mPayMoneyValueTv.setText(this.mContext.getString(R.string.currency_sign_yen) + StrUtils.get2Double("" + dmoney));
        }

        layout.setTag(type);

        String dis = type.getPayDiscount();
        if(!TextUtils.isEmpty(dis)) {
            layout.setPayMoney(mContext.getString(R.string.currency_sign_yen_have_discount) + type.getPayDiscount());
        }

        layout.setPayDesc(type.getDesc());
        // Integer.parseInt throws for a non-numeric pay type. This id is what the row click
        // listener matches against.
        layout.setId(Integer.parseInt(type.getPayType()));
        layout.setOnClickListener(mPayTypeOnClickListener);
    }

    private void setVisbile() {
        // Shows the undiscounted total first; a preselected type in the loop below overwrites it.
        this.mPayMoneyValueTv.setText(this.mContext.getString(R.string.currency_sign_yen) + StrUtils.get2Double(this.mOrderTotal + ""));

        for(PayTypesInfo payTypes : this.mPayTypes) {
            PayTypeLayout layout = new PayTypeLayout(mContext);
            setPayLayoutData(layout, payTypes);
            // An empty tip leaves the row's tip view as the layout defines it.
            layout.setPayTip(payTypes.getTips());
            this.mPayLayout.addView(layout);
        }
    }

    private void setClickListener() {

        mSelectPayCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPop();
            }
        });

        // The popup closes at once, while the callback runs later from callBackAcvt.
        mPayOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBackAcvt();
                dismissPop();
            }
        });
    }

    private void findViewById() {
        mPayLayout = (LinearLayout) mView.findViewById(R.id.payLayout);
        mPayMoneyValueTv = (TextView) mView.findViewById(R.id.payMoneyValueTV);
        mPayOkButton = (TextView) mView.findViewById(R.id.mPay_Ok_Button);
        mSelectPayCloseIv = (ImageView) mView.findViewById(R.id.mCloseIV);
    }

    private void setProperty() {
        mView = View.inflate(mContext, R.layout.saler_prod_paytype_select_popu, null);
        mView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.component_popup_fade_ins));
        LinearLayout popWindow = (LinearLayout) mView
                .findViewById(R.id.mpos_dlg_selector);
        popWindow.startAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.component_push_bottom_in_photo));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }


    private void show(View parent) {
        if (!mContext.isFinishing()){
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(this.mView);
            this.setSoftInputMode(INPUT_METHOD_NEEDED);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
            this.update();
        }
    }


    /**
     * 关闭弹出框
     */
    public void dismissPop() {
        this.dismiss();
    }

    /**
     * Does nothing unless a callback was set through setPayMethodCallBack.
     */
    private void callBack() {
        if (mCallback!=null){
            mCallback.transforMethod(mCheckType, mPayDistMoney);
        }
    }

    public void setPayMethodCallBack(IPayInfoCallback callBack){
        mCallback = callBack;
    }

    public interface IPayInfoCallback {
        void transforMethod(String checkType, String payDistMoney);
    }

    private void callBackAcvt(){
        // Runs on the UI handler after 1500 ms. mCallback is read when the Runnable runs, so a
        // callback set after confirming is still used.
        UtilsThread.getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                callBack();
            }
        }, 1500);
    }
}
