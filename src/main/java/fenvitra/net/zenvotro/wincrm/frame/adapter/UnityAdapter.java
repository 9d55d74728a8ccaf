/*
 * Runs one list row where the user sets how many units of a product are in the cart. It shows
 * stock state and prices, and lets the count change by plus and minus buttons or by typing.
 * setData turns the order rules into a minimum, a maximum (0 means none) and a step. Button steps
 * and typed text are both held to these rules, and typed counts are sent when the field loses
 * focus. Each change goes out through addItemToCart as an M704 request with the device location. A
 * weakly held callback writes the server's count back into the field, updates the cached cart
 * total and notifies the ISelectedListener. The Context must implement IActivityProgressDialog and
 * IActivityDialog, or the casts throw.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.MallLocalizeUtil;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p7xx.model.M704Request;
import net.zenvotro.component.protocol.p7xx.model.M704Response;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsLocation;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.IActivityDialog;
import net.zenvotro.wingui.winactivity.IActivityProgressDialog;
import net.zenvotro.wingui.windialog.WinDialog;
import net.zenvotro.wingui.windialog.WinDialog.IWinDialogOnClick;
import net.zenvotro.wingui.windialog.WinDialogParam;

import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;

public class UnityAdapter implements OnClickListener {
    /**
     * These op codes tell M704Callback how to read the response. Removal uses the bare value 2,
     * both in the request and in the callback.
     */
    private static final int INCREASE = 1;
    private static final int DECREASE = -1;

    private View mLayout;
    private TextView mState; 
    private TextView mDiscountPriceView;
    private EditText mCountView;
    private View mBtnIncrease;
    private View mBtnDecrease;
    private Context mContext;
    private TextView mMarketpriceView;
    /**
     * Holds the last count the server confirmed. prodNum changes only in m704CallbackSuccess, and
     * the focus listener compares the typed text against it.
     */
    public ProdInfo mProdInfo;
    private ISelectedListener mSelectedUnityProductListener;
    public String mDealerId;
    private TextView mRetailbuywarnTv;
    private M704Callback mM704Callback;
    /**
     * Written by checkText on every text change, and read then reset by the focus listener when
     * focus leaves the field.
     */
    private boolean mIsSuitable = true;//商品的采购数量是否符合要求
    private int mMinCount = 1;
    /**
     * Zero means there is no upper limit, so every max check first tests for a nonzero value.
     */
    private int mMaxCount = 0;
    /**
     * The order step: a valid count must be a whole multiple of this value.
     */
    private int mDouble = 1;
    /**
     * checkText sets this false when the field is empty. The focus listener then handles that one
     * empty state without opening the delete dialog.
     */
    private boolean mIsSuitForNull = true;//编辑框是否从空到不空

    /**
     * memberId becomes the dealer id in every request. Views are bound and filled at once, so
     * getView can be called right after construction.
     */
    public UnityAdapter(Context context, ProdInfo info, String memberId, String carId) {
        mLayout = LayoutInflater.from(context).inflate(R.layout.saler_item_prod_unity_for_list, null);
        mProdInfo = info;
        mContext = context;
        this.mDealerId = memberId;
        initViews();
    }

    private void initViews() {
        mState = (TextView) mLayout.findViewById(R.id.tv_state);
        mDiscountPriceView = (TextView) mLayout.findViewById(R.id.tv_discountprice);
        mCountView = (EditText) mLayout.findViewById(R.id.tv_count);
        mRetailbuywarnTv = (TextView) mLayout.findViewById(R.id.retail_buy_warn_tv);
        mBtnIncrease = mLayout.findViewById(R.id.btn_increase);
        mBtnDecrease = mLayout.findViewById(R.id.btn_decrease);
        mMarketpriceView = (TextView) mLayout.findViewById(R.id.tv_marketprice);
        setData();
    }

    /**
     * The quantity strings must be plain integers, or parseInt throws. Example: minimum "5", ratio
     * "3", maximum "" gives mMinCount 6, mDouble 3 and mMaxCount 0.
     */
    public void setData() {
        if (!TextUtils.isEmpty(mProdInfo.getMinOrderQuantity())) {
            mMinCount = Integer.parseInt(mProdInfo.getMinOrderQuantity());
        }
        if (!TextUtils.isEmpty(mProdInfo.getMaxOrderQuantity())) {
            mMaxCount = Integer.parseInt(mProdInfo.getMaxOrderQuantity());
        }
        if (!TextUtils.isEmpty(mProdInfo.getMinOrderRatio())) {
            mDouble = Integer.parseInt(mProdInfo.getMinOrderRatio());
        }
        
        // A zero ratio would make the modulo steps divide by zero, and a zero minimum would allow
        // a count of 0, so both fall back to 1.
        if (0 == mMinCount) {
            mMinCount = 1;
        }
        if (0 == mDouble) {
            mDouble = 1;
        }
        //保证最小起购量是倍数的最小值
        mMinCount = getSuitCount(mMinCount, mDouble);

        mBtnDecrease.setOnClickListener(this);
        mBtnIncrease.setOnClickListener(this);
        //在触摸时和点击时设置监听器
        mCountView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The watcher is only added once the user touches or clicks the field. This way
                // the setText in fillData runs no check. Returning false lets the EditText still
                // handle the touch itself.
                mCountView.setOnFocusChangeListener(mCountEditFocusListener);
                mCountView.addTextChangedListener(new EditChangeListener(mRetailbuywarnTv, 
                        mMinCount, mDouble));
                return false;
            }
        });
        mCountView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCountView.setOnFocusChangeListener(mCountEditFocusListener);
                mCountView.addTextChangedListener(new EditChangeListener(mRetailbuywarnTv, 
                        mMinCount, mDouble));
            }
        });
        fillData();
    }

    /**
     * Sends a typed count only when focus leaves the field. Which path it takes depends on
     * mIsSuitable, which checkText left behind.
     */
    private OnFocusChangeListener mCountEditFocusListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            String countStr = mCountView.getText().toString().trim();
            // Nothing happens while the field gains focus, or when the text still equals the
            // confirmed count.
            if (!hasFocus && !("" + mProdInfo.getProdNum()).equals(countStr)) {
                int count = 0;
                if (!TextUtils.isEmpty(countStr)) {
                    count = Integer.parseInt(countStr);
                }
                // The view tag holds the last count this listener handled. A repeated focus loss
                // with the same count sends nothing again.
                if (v.getTag() == null || !(v.getTag().toString().equals(count + ""))) {
                    if (mIsSuitable) {
                        // A valid positive count is sent as an INCREASE request. A valid empty
                        // field opens the delete dialog instead.
                        if (count > 0) {
                            ((IActivityProgressDialog)mContext).showProgressDialog(R.string.retial_join2cart);
                            mM704Callback = new M704Callback(UnityAdapter.this, INCREASE, mCountView);
                            UnityAdapter.this.addItemToCart(INCREASE, count + "", mM704Callback);
                        } else if (TextUtils.isEmpty(mCountView.getText().toString())) {
                            showDelProdDialog();
                        }
                    } else {
                        // The flag is reset so the next focus loss is judged afresh. If the
                        // watcher just saw the field go empty, the tag is set to DECREASE and the
                        // listener returns without a dialog. Any other invalid zero, such as "0",
                        // asks to delete.
                        mIsSuitable = true;
                        if (count == 0 && TextUtils.isEmpty(countStr) && !mIsSuitForNull) {
                            mIsSuitForNull = true;
                            v.setTag(DECREASE);
                            return;
                        } 
                        if (0 == count) {
                            showDelProdDialog();
                        }
                    }
                    v.setTag(count);
                }
            }
        }
    };

    public View getView() {
        return mLayout;
    }

    @Override
    public void onClick(View v) {
        // A product with no stock blocks both buttons before any count is worked out.
        if (!checkStockState()) {
            return;
        }
        final int id = v.getId();
        int data = mProdInfo.getProdNum();
        if (!TextUtils.isEmpty(mCountView.getText())) {
            int recData = Integer.parseInt(mCountView.getText().toString());//原来的数据
        }
        String event = null;
        if (id == R.id.btn_increase) {
            // Rounds down to a multiple of the step, then adds one step. Example with step 3: 7
            // becomes 6 and then 9. From 0 with minimum 6, the result 3 is raised to 6.
            data = data - data % mDouble;
            data += mDouble;
            if (data < mMinCount) {
                data = mMinCount;
            }

            // Going over the maximum only shows the warning, and no request is sent. A result of
            // five or more digits also sends nothing.
            if (0 != mMaxCount && data > mMaxCount) {
                //最大采购量不为零且点击增量大于最大采购量
                mRetailbuywarnTv.setVisibility(View.VISIBLE);
                mRetailbuywarnTv.setText(String.format(mContext.getString(R.string.retail_buy_max_num_limit), + mMaxCount + ""));
            } else if ((data + "").length() < 5) {
                //一个单品数量最多4位
                event = String.format(mContext.getString(R.string.RETAIL_PROD_TO_CART_CLICK), mProdInfo.prodName, mProdInfo.prodCode);
                WinStatHelper.getInstance().addClickEvent(mContext, "RETAIL_ADD_SHOPPING_CART_CLICK", event);
                mM704Callback = new M704Callback(this, INCREASE, mCountView);
                ((IActivityProgressDialog)mContext).showProgressDialog(R.string.retial_join2cart);
                addItemToCart(INCREASE, data + "", mM704Callback);
                // Removes the focus listener so a later focus loss does not resend through the
                // typed path. The next touch or click on the field sets it again.
                mCountView.setOnFocusChangeListener(null);
            }
		} else if (R.id.btn_decrease == id) {
            // An exact multiple drops one whole step, and any other count drops to the multiple
            // below. Example with step 3: 9 becomes 6, and 7 also becomes 6.
            if (data % mDouble == 0) {
                data = data - mDouble;
            } else {
                data = data - data % mDouble;//变成mDouble的倍数
            }
            // Falling below the minimum means removal, so the user confirms it through the delete
            // dialog.
            if (data < mMinCount) {
                showDelProdDialog();
            } else {
                if (0 != mMaxCount && data > mMaxCount) {
                    //若下降的值大于最大采购量，则置采购量为最大采购量
                    data = mMaxCount;
                }
                event = String.format(mContext.getString(R.string.RETAIL_PROD_TO_CART_CLICK), mProdInfo.prodName, mProdInfo.prodCode);
                WinStatHelper.getInstance().addClickEvent(mContext, "RETAIL_ADD_SHOPPING_CART_CLICK", event);
                ((IActivityProgressDialog)mContext).showProgressDialog(R.string.retial_join2cart);
                mM704Callback = new M704Callback(this, DECREASE, mCountView);
                // The request uses op type 1, the same as increase. The DECREASE value only tells
                // the callback to update the field without an error toast.
                addItemToCart(1, data + "", mM704Callback);
            }
        }
    }
    
    /***
     *判断是否可添加到购物车
     * 
     * @return
     */
    private boolean checkStockState() {
        boolean addable = true;
        // Only the exact status "-1" blocks adding, and only the button path checks it.
        if (0 == mProdInfo.getStockStatus().compareTo("-1")) {
            //无货不能加入购物车
            WinToast.show(mContext, R.string.retail_have_no_prod);
            addable = false;
        }
        return addable;
    }

    private void showDelProdDialog() {
        // When isRecProd is true, no dialog is shown and nothing is sent.
        if (!mProdInfo.isRecProd()) {
            TextView tip = new TextView(mContext);
            tip.setText(R.string.sure_to_del_prod);
            tip.setTextSize(20);
            tip.setTextColor(Color.BLACK);
            tip.setPadding(10, 10, 10, 10);
        
            ((IActivityDialog) mContext).createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL).setmMainView(tip)
                    .setOkBtnTxt(mContext.getString(R.string.ok)).setCancelOnClick(new IWinDialogOnClick() {
                @Override
               public void onClick(WinDialog dialog) {
                   // Cancel puts the confirmed count back and clears the tag, so the next focus
                   // loss is judged again.
                   mCountView.setText(mProdInfo.getProdNum() + "");
                   mCountView.setTag(null);
                   dialog.dismiss();
                }
             }).setOkOnClick(new IWinDialogOnClick() {
               @Override
               public void onClick(WinDialog dialog) {
                   String event = String.format(mContext.getString(R.string.RETAIL_SHOPPINGCART_PROD_DEL_CLICK),
                           mProdInfo.getBrandCode(), mProdInfo.prodName);
                    WinStatHelper.getInstance().addClickEvent(mContext, "RETAIL_SHOPPINGCART_PROD_DEL_CLICK", event);
                    ((IActivityProgressDialog)mContext).showProgressDialog(R.string.retial_remove_from_cart);
                    // Op type 2 with count "0" removes the product. The callback then asks the
                    // listener to refresh the whole cart.
                    mM704Callback = new M704Callback(UnityAdapter.this, 2, mCountView);
                    addItemToCart(2, 0 + "", mM704Callback);
                    dialog.dismiss();
                }
            })).show();
        }
    }
    
    /**
     * Rounds min up to the next multiple of dou, leaving exact multiples as they are. Example: min
     * 5, dou 3 gives 5 % 3 = 2, so the result is 5 + 1 = 6.
     */
    private int getSuitCount(int min, int dou) {
        int count = min;
        if (0 != (min % dou)) {
            count += dou - (min % dou);
        }
        
        return count;
    }
    
    /**
     * Keeps the minimum and step values it was given when created, and rechecks the text on every
     * change.
     */
    class EditChangeListener implements TextWatcher {
        private TextView mWarn;
        private int mMinNum;
        private int mTime;

        public EditChangeListener(TextView textView, int min, int time) {
            mWarn = textView;
            mMinNum = min;
            mTime = time;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged also runs when code calls setText, for example when the callback
            // writes the server's count back.
            checkText(mWarn, s.toString(), mMinNum , mTime);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
        
    }
    /**
     * 检查输入的采购量是否合法
     * 
     * @param warnTv 提示信息
     * @param count 采购量
     * @param min 最小采购量
     * @param time 最小采购倍数
     */
    private void checkText (TextView warnTv, String count, int min, int time) {
        // Records whether the field is empty. The focus listener uses this to treat the move from
        // filled to empty as a special case.
        if (TextUtils.isEmpty(count)) {
            mIsSuitForNull = false;
        } else {
            mIsSuitForNull = true;
        }
        if (!TextUtils.isEmpty(count)) {
            int cou = Integer.parseInt(count);
            // The first failing rule sets the warning. Example with minimum 6, step 3 and maximum
            // 30: "4" shows the minimum warning, "7" the step warning, "33" the maximum warning,
            // and "12" passes.
            if (cou < min) {
                mIsSuitable = false;
                warnTv.setVisibility(View.VISIBLE);
                warnTv.setText(mContext.getString(R.string.retail_buy_num_limit));
            } else if (0 != (cou % time)) {
                mIsSuitable = false;
                warnTv.setVisibility(View.VISIBLE);
                warnTv.setText(String.format(mContext.getString(R.string.retail_buy_double_limit), time + ""));
            } else if (0 != mMaxCount && cou > mMaxCount) {
                mIsSuitable = false;
                warnTv.setVisibility(View.VISIBLE);
                warnTv.setText(String.format(mContext.getString(R.string.retail_buy_max_num_limit), + mMaxCount + ""));
            } else  {
                mIsSuitable = true;
                // INVISIBLE rather than GONE keeps the warning's space, so the row does not change
                // height.
                warnTv.setVisibility(View.INVISIBLE);
            }
        } else {
            // An empty field counts as invalid and shows the minimum warning.
            warnTv.setVisibility(View.VISIBLE);
            warnTv.setText(mContext.getString(R.string.retail_buy_num_limit));
            mIsSuitable = false;
        }
        restoreFocusable(warnTv);
    }

    /**
     * 取消view的焦点，将焦点交回数量输入框
     * @param view
     */
    private void restoreFocusable(View view) {
        // Makes the warning view unable to take focus, then gives focus back to the count field.
        // Typing can go on after the warning text changes.
        view.setFocusable(false);
        view.requestFocus();
        mCountView.setFocusable(true);
        mCountView.requestFocus();
    }

    public void addItemToCart(int type, String count, IOnResultCallback m704Callback) {
        // The request needs the map helper's current location as text.
        String mlat = "" + BaiduMapHelper.getLatitude();
        String mlon = "" + BaiduMapHelper.getLongitude();
        
        // With no location fix, the progress dialog is hidden and location is started. No request
        // is sent and the callback is never called, so the user has to try again.
        if (!UtilsLocation.isLocationed(mlat, mlon)) {
            ((IActivityProgressDialog)mContext).hideProgressDialog();
            BaiduMapHelper.startLocationService(mContext);
        } else {
            // Builds a fresh ProdInfo with only the ids and the new count. count must parse as an
            // integer, or parseInt throws here.
            ProdInfo newprod = new ProdInfo();
            newprod.setBrandCode(mProdInfo.getBrandCode());
            newprod.setCarId(mProdInfo.getCarId());
            newprod.setProdCode(mProdInfo.getProdCode());
            newprod.setProdId(mProdInfo.getProdId());
            newprod.setDealId(mDealerId);
            newprod.setProdNum(Integer.parseInt(count));
            newprod.setRealDealerId(mProdInfo.getRealDealerId());
            newprod.setSonProd(mProdInfo.getSonProd());
            List<ProdInfo> prods = new ArrayList<ProdInfo>();
            prods.add(newprod);
            M704Request request = MallRetailSalerManager.initM704Request(mContext, type, prods, "1");
            request.setmLat(mlat);
            request.setmLon(mlon);
            MallRetailSalerManager.prod2ShoppingCart(mContext, request, m704Callback);
        }
       
    }
    
    /**
     * Holds the adapter weakly, so a pending request does not keep it alive. If the adapter is
     * gone when the result arrives, nothing is done.
     */
    private static class M704Callback implements IOnResultCallback {
        private WeakReference<UnityAdapter> mWrf;
        private int mItemOpType = 0;
        private EditText mEdCount;

        public M704Callback(UnityAdapter m704Listener, int itemOpType, EditText edCount) {
            mWrf = new WeakReference<UnityAdapter>(m704Listener);
            mItemOpType = itemOpType;
            mEdCount = edCount;
        }

        @Override
        public void onProtocolResult(final int type, final Response result, final String content) {
            //修改更新后刷新条目控件内容
            new ForeTask() {
                @Override
                public void onFore() {
                    UnityAdapter m704Listener = mWrf.get();
                    if (null != m704Listener) {
                        ((IActivityProgressDialog)m704Listener.mContext).hideProgressDialog();
                        // An error code of 0 means success. Any other code shows its message and
                        // puts the last confirmed count back, with the cursor at the end.
                        if (result.mError == 0) {
                            m704Listener.m704CallbackSuccess(result.mContent, mItemOpType);
                        } else {
                            WinToast.show(m704Listener.mContext, ErrorInfoConstants.getErrMsg(result.mError));
                            mEdCount.setText("" + m704Listener.mProdInfo.getProdNum());
                            mEdCount.setSelection(mEdCount.getText().length());
                        }
                    }
                }
            }.start();
        }
    }
    
    /**
     * The cart total is updated before anything else, on every successful result.
     */
    private void m704CallbackSuccess(String content, int type) {
        updateCartNum(content);
        M704Response resp = new M704Response();
        resp.instance(content);
        // When isRecProd is true, only the whole cart is refreshed. The field and the listener's
        // price update are skipped, and the listener must already be set.
        if (mProdInfo.isRecProd()) {
            mSelectedUnityProductListener.updateShooppingCart();
        } else {
            switch (type) {
            case INCREASE:
                if (resp.getProdInfos() != null && resp.getProdInfos().size() > 0) {
                    ProdInfo pi = resp.getProdInfos().get(0);
                    mCountView.setText(pi.getProdNum() + "");
                } else { 
                    WinToast.show(mContext, R.string.cart_add_err_nonecartid);
                    return;
                }
                break;
            case DECREASE:
                if (resp.getProdInfos() != null && resp.getProdInfos().size() > 0 && mCountView != null) {
                    ProdInfo pi = resp.getProdInfos().get(0);
                        //将新加的商品条数放入mCountView中
                    mCountView.setText(pi.getProdNum() + "");
                }
                break;
            }

            // Moves the cursor to the end of the new text.
            mCountView.setSelection(mCountView.getText().length());

            if (mSelectedUnityProductListener != null) {
                // A removal refreshes the whole cart. Any other change first saves the field's
                // count as confirmed, then asks only for a price update.
                if (type == 2) {
                    mSelectedUnityProductListener.updateShooppingCart();
                } else {
                    if (null != mCountView) {
                        mProdInfo.setProdNum(Integer.parseInt(mCountView.getText().toString()));
                    }
                    mSelectedUnityProductListener.updatePrice();
                }
            }
        }
    }

    
    private void updateCartNum(String content) {
        try{
            JSONObject j = new JSONObject(content);
            // "prodcatnum" comes as a string. The total is saved, broadcast locally and cached, so
            // every cart badge shows the same number. A JSON error or a non-integer count is only
            // logged.
            int cartnum = Integer.parseInt(j.getString("prodcatnum"));
            TempData.put("SHOPPING_CART_COUNT", cartnum);
            //发广播更新购物车数字
            LocalBroadcastManager.getInstance(WinBase.getApplicationContext())
                    .sendBroadcast(new Intent("SHOPPING_CART_COUNT"));
            MallLocalizeUtil.setShopCartCount(cartnum);
        }catch (JSONException | NumberFormatException e){
            WinLog.e(e);
        }
    }

    /**
     * Fills the row once from mProdInfo. A stock status of 2 shows its remark in red, and any
     * other nonzero status shows it in gray.
     */
    private void fillData() {
    	
        double memberpricedbl = 0.00d;
        
        // An empty status or status 0 clears the stock label.
        if (TextUtils.isEmpty(mProdInfo.getStockStatus()) || Integer.parseInt(mProdInfo.getStockStatus()) == 0) {
            mState.setText("");
        } else {
            mState.setText(mProdInfo.getStockRemark());
            
            int iStokCode = Integer.parseInt(mProdInfo.getStockStatus());
            if (iStokCode == 2) {
                mState.setTextColor(mContext.getResources().getColor(R.color.red));
            } else if (iStokCode == -1) {
                mState.setTextColor(mContext.getResources().getColor(R.color.gray));
            } else {
            	 mState.setTextColor(mContext.getResources().getColor(R.color.gray));
            }
        }
                
        // Both prices treat an empty value or the text "null" as absent, and show nothing for it.
        if (TextUtils.isEmpty(mProdInfo.memberPrice) || "null".equals(mProdInfo.memberPrice)) {
            mDiscountPriceView.setText("");
        } else {
            memberpricedbl = Double.parseDouble(mProdInfo.getMemberPrice());
            mDiscountPriceView.setText(String.format("¥%1$.2f", Float.valueOf(mProdInfo.memberPrice)));
        }
        
        if (TextUtils.isEmpty(mProdInfo.getMarketPrice()) || "null".equals(mProdInfo.getMarketPrice())) {
            mMarketpriceView.setText("");
        } else {
            // The market price is only shown, struck through, when it is above the member price.
            // With no member price the comparison is against 0, so any positive market price
            // shows.
            if (Double.parseDouble(mProdInfo.getMarketPrice()) > memberpricedbl) {
                mMarketpriceView.setText(String.format("¥%1$.2f", Float.valueOf(mProdInfo.getMarketPrice())));
                mMarketpriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mMarketpriceView.getPaint().setAntiAlias(true);// 抗锯齿
            } else {
                mMarketpriceView.setText("");
            }
        }
        
        // No TextWatcher is registered yet, so this starting count runs no check.
        mCountView.setText(mProdInfo.getProdNum()+"");

    }

    public void setSelectedUnityProductListener(ISelectedListener listner) {
        mSelectedUnityProductListener = listner;
    }

    /**
     * The host's hooks: updatePrice after a count change, and updateShooppingCart after a removal
     * or any change where isRecProd is true.
     */
    public static interface ISelectedListener {
        void updatePrice();
        void updateShooppingCart();
        void updateDataSource(ProdInfo data);
    }
    
    /**
     * Hides any progress dialog still shown for a request that has not returned.
     */
    public void onDestroy() {
        ((IActivityProgressDialog) mContext).hideProgressDialog();
    }

}
