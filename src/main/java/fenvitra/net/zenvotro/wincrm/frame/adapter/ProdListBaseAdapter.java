/*
 * Shows a product list whose rows display name, stock remark, member and struck-through market
 * prices, image and first promotion, and it runs the add-to-cart flow from each row's buy icon. A
 * buy click rejects products whose stock status is "-1" and otherwise opens a quantity dialog. In
 * that dialog the minimum order quantity and the order multiple are enforced by the text watcher
 * and the plus and minus buttons. On confirm it resolves a dealer id, builds a single-product
 * M704Request and reports the result through a toast and the optional outside callback. The dialog
 * state lives in adapter fields, so it is shared by one open dialog at a time. Subclasses add
 * their own row data through updateFillData.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p7xx.model.M704Request;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.component.resmgr.CommAdapter;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winkeep.Dealer;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsInputMethod;
import net.zenvotro.winbase.utils.UtilsStringSpannable;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.IActivityDialog;
import net.zenvotro.wingui.windialog.WinDialog;
import net.zenvotro.wingui.windialog.WinDialogParam;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.utils.StrUtils;
import fenvitra.net.zenvotro.wincrm.frame.winretail.BrandDealerManager;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;

public abstract class ProdListBaseAdapter<T> extends CommAdapter<ProductItem> implements View.OnClickListener {

    /**
     * Passed unchanged as the isShow value of each cart request built from the dialog.
     */
    private String mIsShow = "2";
    /**
     * Last count set by the plus or minus buttons. It is reset to the adjusted minimum each time a
     * dialog opens.
     */
    private int mCurrentCount = 1;// 当前输入框的数量
    /**
     * Set by EditChangeListener on every edit. The OK button adds to the cart only while this is
     * true.
     */
    private boolean mIsSuitable = true;
    /**
     * Minimum order quantity for the open dialog, rounded up to a multiple of mDouble. It is also
     * the count used when the input is empty.
     */
    private int mMinCount = 1;
    /**
     * Input box of the dialog opened most recently. The button handlers and the text watcher all
     * read this field rather than a local view.
     */
    private EditText mProdCount;
    public Activity mActivity;
    private LayoutInflater mInflater;
    private ImageManager mImageManager;

    /**
     * Fallback dealer used when neither mDealerId nor a dealer passed to inputCountDialog is
     * available.
     */
    private Dealer mDealer;

    /**
     * When non-empty, this id wins over every Dealer when the dialog confirms.
     */
    private String mDealerId;
    /**
     * Order multiple for the open dialog. A zero or missing value becomes 1, which allows any
     * count.
     */
    private int mDouble = 1;

    ProdListBaseAdapter(Activity activity, List<ProductItem> objects) {
        super(objects);
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        mImageManager = ImageManager.getInstance();
    }

    public void setIsShow(String isShow) {
        mIsShow = isShow;
    }

    private IMallCallback<Integer> mOutCallback;

    public void setCallback(IMallCallback<Integer> callback) {
        mOutCallback = callback;
    }

    public void setDealer(Dealer dealer) {
        mDealer = dealer;
    }

    public void setDealerId(String dealerId) {
        mDealerId = dealerId;
    }

    public void setListView(ListView listView) {

    }

    /**
     * Each row's buy icon carries its ProductItem as the view tag (set in fillData), so one
     * adapter-wide listener serves every row.
     */
    @Override
    public void onClick(View v) {
        ProductItem item = (ProductItem) v.getTag();
        addItem2ShoppingCartDialog(item);

    }

    /**
     * Records a click statistic with the product name and code, then opens the quantity dialog
     * unless the stock status is exactly "-1".
     */
    public void addItem2ShoppingCartDialog(final ProductItem item) {
        String event = String.format(mActivity.getString(R.string.RETAIL_ADD_SHOPPING_CART_CLICK), item.getProdName(), item.getProdCode());
        WinStatHelper.getInstance().addClickEvent(mActivity, "RETAIL_ADD_SHOPPING_CART_CLICK", event);

        if ("-1".equals(item.getStockStatus())) {
            WinToast.show(mActivity, R.string.retail_have_no_prod);
        } else {
            inputCountDialog(item);
        }
    }

    /**
     * Cart result handler passed to addItemToCart. Both branches do their toast and forwarding
     * inside a ForeTask's onFore.
     */
    private IMallCallback<Integer> mMallCallback = new IMallCallback<Integer>() {

        @Override
        public void onSucc(final Integer result, final String json) {

            new ForeTask() {
                @Override
                public void onFore() {
                    WinToast.show(mActivity, R.string.shopping_cart_success);
                    if (null != mOutCallback) {
                        mOutCallback.onSucc(result, json);
                    }
                }
            }.start();
        }

        @Override
        public void onFail(final int errorCode, final String msg, final String json) {
            new ForeTask() {
                @Override
                public void onFore() {

                    // Error 70405 shows its own message from ErrorInfoConstants. Every other code
                    // shows the generic request error.
                    if (errorCode == 70405) {
                        WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errorCode));
                    } else {
                        WinToast.show(mActivity, R.string.mall_request_error);
                    }
                    if (null != mOutCallback) {
                        mOutCallback.onFail(errorCode, msg, json);
                    }
                }
            }.start();
        }
    };

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder vholder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.saler_item_prod_info_layout, null);
            vholder = new ViewHolder();
            vholder.prod_item_ic = (ImageView) convertView.findViewById(R.id.prod_item_ic);
            vholder.prod_item_introduce_tv = (TextView) convertView.findViewById(R.id.prod_item_introduce_tv);
            vholder.prod_state_tv = (TextView) convertView.findViewById(R.id.prod_state_tv);
            vholder.prod_buy_num = (TextView) convertView.findViewById(R.id.prod_buy_num);
            vholder.prod_price_tv = (TextView) convertView.findViewById(R.id.prod_price_tv);
            vholder.prod_discountprice_tv = (TextView) convertView.findViewById(R.id.prod_discountprice_tv);
            vholder.promotion = (TextView) convertView.findViewById(R.id.promotion);
            vholder.promotion_title = (TextView) convertView.findViewById(R.id.promotion_title);
            vholder.promotion_layout = (LinearLayout) convertView.findViewById(R.id.promotion_layout);
            vholder.buy_iv = (ImageView)convertView.findViewById(R.id.buy_iv);
            convertView.setTag(vholder);
        } else {
            vholder = (ViewHolder) convertView.getTag();
        }
        // 这里的填充数据，头部额外的数据单独交给子类去控制
        vholder.fillData(mObjects.get(position));

        return convertView;
    }

    /**
     * Holds one row's views. fillData sets or clears every field because recycled rows keep the
     * previous product's content.
     */
    class ViewHolder {
        ImageView prod_item_ic;
        TextView prod_item_introduce_tv;
        TextView prod_state_tv;// 商品状态
        TextView prod_buy_num;
        TextView prod_price_tv;
        TextView prod_discountprice_tv;
        TextView promotion;
        TextView promotion_title;
        LinearLayout promotion_layout;
        ImageView buy_iv;

        /**
         * Fills the row from the item and then calls the subclass hook updateFillData last, so a
         * subclass can override anything set here.
         */
        public void fillData(ProductItem item) {
            if (!TextUtils.isEmpty(item.getProdName())) {
                prod_item_introduce_tv.setText(item.getProdName());
            } else {
                prod_item_introduce_tv.setText("");
            }

            String memberPrice = item.getMemberPrice();// 会员价
            // An empty status or "0" hides the stock label. Any other number shows the item's
            // stock remark.
            if (TextUtils.isEmpty(item.getStockStatus())
                    || Integer.parseInt(item.getStockStatus()) == 0) {
                prod_state_tv.setVisibility(View.GONE);
            } else {
                prod_state_tv.setVisibility(View.VISIBLE);
                prod_state_tv.setText(item.getStockRemark());
            }

            if (!TextUtils.isEmpty(memberPrice)) {
                prod_discountprice_tv.setText(String.format(
                        mActivity.getString(R.string.winretail_prod_price_format),
                        Float.valueOf(memberPrice)));
            } else {
                prod_discountprice_tv.setText("");
            }

            // The market price is drawn struck through. It is shown only when both prices exist
            // and it is higher, e.g. 12.5 over a member price of 9.9; otherwise it is blanked.
            prod_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            String marketPrice = item.getMarketPrice();// 市场价

            if ((!TextUtils.isEmpty(marketPrice)
                    && !TextUtils.isEmpty(memberPrice)
                    && Float.valueOf(marketPrice) > Float
                            .valueOf(memberPrice))) {
                prod_price_tv.setText(String.format(
                        mActivity.getString(R.string.winretail_prod_price_format),
                        Float.valueOf(marketPrice)));
            } else {
                prod_price_tv.setText("");
            }
            String imgUrl = item.getProdSmallImgUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                // The bitmap is cleared first so a recycled row does not show the previous
                // product's image while the new one loads.
                prod_item_ic.setImageBitmap(null);
                mImageManager.displayImage(imgUrl, prod_item_ic);
            } else {
                prod_item_ic.setImageBitmap(null);
            }
            promotion_layout.setVisibility(View.GONE);
            // Only the first gift's promotion name is used. Element 0 of the split is the tag,
            // which falls back to the default promotion label when empty, and element 1 is the
            // title.
            if (item.getProdGifts() != null && item.getProdGifts().size() > 0 && !TextUtils.isEmpty(item.getProdGifts().get(0).getPromotionNameNew())) {
                promotion_layout.setVisibility(View.VISIBLE);
                String[] tip = StrUtils.getStrFromTip(item.getProdGifts().get(0).getPromotionNameNew());
                if (!TextUtils.isEmpty(tip[0])) {
                    promotion.setText(tip[0]);
                } else {
                    promotion.setText(mActivity.getString(R.string.retail_promotion));
                }
                promotion_title.setText(tip[1]);
            }else{
                promotion_layout.setVisibility(View.GONE);
            }
            buy_iv.setOnClickListener(ProdListBaseAdapter.this);
            buy_iv.setTag(item);
            updateFillData(this, item);
        }

    }
    
    /**
     * Rounds min up to the next multiple of mdouble. For example, min 7 with multiple 3 gives 7 +
     * 3 - 1 = 9, while min 6 stays 6.
     */
    private int getSuitCount(int min,int mdouble) {
        int suitCount = min;
        if (min%mdouble != 0) {
            suitCount  = min + mdouble - min%mdouble;
        }
        return suitCount;
    }

    /**
     * Opens the quantity dialog for one product. The dealer argument may be null, in which case
     * the fallbacks in the OK handler apply.
     */
    public void inputCountDialog(final ProductItem item, final Dealer dealer) {

        mMinCount = 1;
        mDouble = 1;
        if (!TextUtils.isEmpty(item.getMinOrderQuantity())) {
            mMinCount = Integer.parseInt(item.getMinOrderQuantity());
        }
        if (!TextUtils.isEmpty(item.getMinOrderRatio())) {
            mDouble = Integer.parseInt(item.getMinOrderRatio());
        }

        if (mMinCount == 0) {
            mMinCount = 1;
        }
        if (mDouble == 0) {
            mDouble = 1;
        }
        // If the first owner's first unit has a discount price that is zero or cannot be parsed
        // (price stays 0), no dialog opens. An empty price skips this check.
        if (item.getProdOwner() != null && item.getProdOwner().size() > 0
                && item.getProdOwner().get(0).getUnitList() != null && item.getProdOwner().get(0).getUnitList().size() > 0) {
            String unitPrice = item.getProdOwner().get(0).getUnitList().get(0).unitDiscountPrice;
            if (!TextUtils.isEmpty(unitPrice)) {
                float price = 0;
                try {
                    price = Float.parseFloat(unitPrice);
                } catch (NumberFormatException e) {
                    WinLog.e(e.getMessage());
                }
                if (price == 0) {
                    return;
                }
            }

        }
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.saler_wgt_order_input_num, null);

        mProdCount = (EditText) view.findViewById(R.id.wgt_input_prod_num_view);

        // The minimum is rounded to the multiple before it is shown as the hint and handed to the
        // text watcher. For example, min 7 with multiple 3 shows 9.
        mMinCount = mCurrentCount = getSuitCount(mMinCount, mDouble);
        mIsSuitable = true;
        mProdCount.setHint(UtilsStringSpannable.setStringBg("" + mMinCount, Color.GREEN));
        TextView titleBuyProdTv = (TextView) view.findViewById(R.id.title_buy_prod_tv);
        titleBuyProdTv.setText(item.getProdName());
        final TextView decrease_tv = (TextView) view.findViewById(R.id.decrease_tv);
        final TextView increase_tv = (TextView) view.findViewById(R.id.increase_tv);
        final TextView retailBuyWarnTv = (TextView) view.findViewById(R.id.retail_buy_warn_tv);
        mProdCount.addTextChangedListener(new EditChangeListener(retailBuyWarnTv, mMinCount, mDouble));

        // Steps down to the previous multiple. From 10 with multiple 3 it goes to 9; from 9 it
        // goes to 6. A result below the minimum clears the box so the hint (the minimum) shows
        // again.
        decrease_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String count = mProdCount.getText().toString();
                if (!TextUtils.isEmpty(count)) {
                    mCurrentCount = Integer.parseInt(count);
                } else {
                    mCurrentCount = mMinCount;
                }
                if (mCurrentCount % mDouble == 0) {
                    mCurrentCount = mCurrentCount - mDouble;
                } else {
                    mCurrentCount = mCurrentCount - mCurrentCount % mDouble;
                }
                if (mCurrentCount < mMinCount) {
                    mCurrentCount = mMinCount;
                    mProdCount.setText("");
                } else {
                    mProdCount.setText("" + mCurrentCount);
                }
                mProdCount.setSelection(mProdCount.getText().length());
            }
        });

        // Steps up to the next multiple. From 10 with multiple 3 it goes 10 - 1 = 9, then 12. Any
        // count above 9998 is set to 9999 instead.
        increase_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String count = mProdCount.getText().toString();
                if (!TextUtils.isEmpty(count)) {
                    mCurrentCount = Integer.parseInt(count);
                } else {
                    mCurrentCount = mMinCount;
                }
                if (mCurrentCount > 9998) {
                    mCurrentCount = 9999;
                } else {
                    mCurrentCount = mCurrentCount - mCurrentCount % mDouble;
                    mCurrentCount = mCurrentCount + mDouble;
                }

                mProdCount.setText("" + mCurrentCount);
                mProdCount.setSelection(mProdCount.getText().length());
            }
        });

        // 输入框获取焦点
        mProdCount.setFocusable(true);
        mProdCount.setFocusableInTouchMode(true);
        mProdCount.requestFocus();
        mProdCount.setSelection(mProdCount.getText().length());

        // 输入框直接弹出
        UtilsInputMethod.showInputMethod(mActivity, mProdCount);
        ((IActivityDialog) mActivity)
                .createDialog(
                        new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
                                .setmMainView(view)
                                .setOkBtnTxt(mActivity.getString(R.string.ok))

                                .setOkOnClick(new WinDialog.IWinDialogOnClick() {

                                    @Override
                                    public void onClick(WinDialog dialog) {
                                        // An empty box means the minimum count. Nothing happens
                                        // and the dialog stays open if the count is 0 or the last
                                        // edit failed the limits.
                                        String str = mProdCount.getText().toString().trim();
                                        if (TextUtils.isEmpty(str)) {
                                            str = "" + mMinCount;
                                        }
                                        int count = Integer.parseInt(str);
                                        if (count != 0 && mIsSuitable) {
                                            Dealer dl = dealer;
                                            String dealerId;
                                            // Dealer id priority: mDealerId, then the dealer
                                            // argument, then mDealer, then the brand's default
                                            // dealer, and finally the item's own dealerId.
                                            if (TextUtils
                                                    .isEmpty(mDealerId)) {
                                                // 传入的Dealer优先，其次是mDealer，再次是默认经销商，最后用ProductItem里的dealerId
                                                if(dl == null){
                                                    dl = mDealer;
                                                }
                                                if(dl == null){
                                                    dl = BrandDealerManager
                                                            .getInstance().getDefaultDealer(
                                                                    item.getBrandCode());
                                                }
                                                if (dl == null) {
                                                    dealerId = item.getDealerId();
                                                } else {
                                                    dealerId = dl.dealerId;
                                                }
                                            } else {
                                                dealerId = mDealerId;
                                            }
                                            // Operation type 1 is used for every add from this
                                            // dialog.
                                            addItemToCart(1, dealerId, item, count + "", mIsShow, mMallCallback);
                                            dialog.dismiss();
                                        }
                                    }
                                })).show();

    }

    public void inputCountDialog(ProductItem item) {
        inputCountDialog(item, null);
    }

    /**
     * Wraps one product and its count into a ProdInfo list. unityCount must be an integer string.
     * The list is sent as an M704Request through MallRetailSalerManager, with callback704
     * receiving the result.
     */
    public void addItemToCart(int opType, String dealerId, ProductItem productItem, String unityCount, String isShow,
            IMallCallback<Integer> callback704) {
        ProdInfo info = new ProdInfo();
        info.setBrandCode(productItem.getBrandCode());
        info.setCarId(productItem.getCatId());
        info.setProdCode(productItem.getProdBarCode());
        info.setProdId(productItem.getProdId());
        info.setDealId(dealerId);
        info.setProdNum(Integer.parseInt(unityCount));
        info.setSonProd(productItem.getSonProd());
        info.setRealDealerId(productItem.getRelDealerId());
        List<ProdInfo> infos = new ArrayList<ProdInfo>();
        infos.add(info);
        M704Request m704Request = MallRetailSalerManager.initM704Request(mActivity, opType, infos,
                "1");
        m704Request.setIsShow(isShow);

        MallRetailSalerManager.prod2ShoppingCart(mActivity, m704Request, callback704);

    }

    /**
     * Subclass hook called at the end of every fillData with the row's holder and product.
     */
    protected abstract void updateFillData(ViewHolder holder, ProductItem product);

    /**
     * Checks each edit against the minimum and the multiple. It shows a warning and sets
     * mIsSuitable, which the OK button reads.
     */
    class EditChangeListener implements android.text.TextWatcher {

        private TextView mWarn;
        private int mMinNum;
        private int mTime;

        public EditChangeListener(TextView textView, int minNum, int time) {
            mWarn = textView;
            mMinNum = minNum;
            mTime = time;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty input counts as the minimum. Typing "0" also counts as the minimum and clears
            // the box.
            int cou = mMinNum;
            if (!TextUtils.isEmpty(s)) {
                cou = Integer.parseInt(s.toString());
            }
            if (s.toString().equals("0")) {
                cou = mMinNum;
                mProdCount.setText("");
            }
            mIsSuitable = false;
            mWarn.setVisibility(View.VISIBLE);
            // With minimum 9 and multiple 3: 7 shows the minimum warning, 10 shows the multiple
            // warning, and 12 hides the warning and allows confirm.
            if (cou < mMinNum) {
                mWarn.setText(mActivity.getString(R.string.retail_buy_num_limit));
            } else if (cou % mTime != 0) {
                mWarn.setText(String.format(mActivity.getString(R.string.retail_buy_double_limit), "" + mTime));
            } else {
                mIsSuitable = true;
                mWarn.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

}
