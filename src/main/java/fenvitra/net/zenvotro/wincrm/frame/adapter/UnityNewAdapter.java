/*
 * Drives one inflated product row for a retail shopping cart: it shows stock state, member price,
 * struck-through market price and an editable quantity with increase, decrease and chat buttons.
 * Typed quantities are checked against the minimum order, the order multiple and the maximum, and
 * valid ones are staged in a shared map keyed by product id. Button presses or losing focus send
 * an M704 request through MallRetailSalerManager. MyMallCallback applies the reply on the
 * foreground, rewrites the count field and its tag, drops the staged entry and notifies the
 * ISelectedListener. The map must be set with setNeedToCart before typing starts, and setData
 * binds the listeners and fills the views.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.hxhelper.HxUserInfo;
import net.zenvotro.component.libadapter.hxhelper.WinProtocol399Hx;
import net.zenvotro.component.libadapter.nimhelper.entiy.ChatProtocolEntity;
import net.zenvotro.component.libadapter.nimhelper.entiy.ProductEntity;
import net.zenvotro.component.libadapter.winim.ImChatInfo;
import net.zenvotro.component.libadapter.winim.WinChatParserHelper;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p7xx.model.M704Request;
import net.zenvotro.component.protocol.p7xx.model.M704Response;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsLocation;
import net.zenvotro.winbase.utils.UtilsTask;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;

public class UnityNewAdapter implements View.OnClickListener {
    /**
     * Operation types handed to addItemToCart and MyMallCallback; removal is passed as the literal
     * 2 and a decrease reply as the literal -1.
     */
    private static final int INCREASE = 1;
    private static final int DECREASE = -1;
    private TextView mState;
    private TextView mDiscountPriceView;
    private EditText mCountView;
    private TextView mMarketPriceTv;
    private TextView mRetailBuyWarnTv;
    private ProductItem mProdInfo;
    private ImageView mImgToChat;
    private Context mContext;
    private String mDealerId;
    /**
     * Set by checkText: true when the typed count equals the confirmed tag or passes every limit.
     */
    private boolean mIsSuitable = true;
    private View mLayout;
    private int mMinCount = 1; // 起售数
    /**
     * A value of 0 means no maximum, since every limit check first tests 0 != mMaxCount.
     */
    private int mMaxCount = 0; // 最大购买数量
    /**
     * Every count must be a multiple of this step; setData turns 0 into 1 so the modulo operations
     * never divide by zero.
     */
    private int mDouble = 1; // 关联数

    /**
     * Shared with the caller and keyed by product id; holds typed quantities that passed
     * validation but have not been sent yet.
     */
    private HashMap<String, ProdInfo> mNeedToCartMaps;
    /**
     * Replaced with a new instance before each request, so it always matches the latest operation.
     */
    private MyMallCallback mMallCallback;
    private EditChangeListener mEditChangeListener;


    /**
     * Handles the chat lookup reply on the foreground: it parses HxUserInfo, and when a chat id is
     * present it builds the product and dealer entity and opens the chat screen; otherwise it
     * shows a toast.
     */
    private IOnResultCallback mChatCallback = new IOnResultCallback() {
        @Override
        public void onProtocolResult(int taskId, final Response response, String protocolName) {
            new ForeTask() {
                @Override
                public void onFore() {
                    if (0 == response.mError) {
                        HxUserInfo result = null;
                        try {
                            if (!TextUtils.isEmpty(response.mContent)) {
                                // A parse failure leaves result null, which falls through to the
                                // "dealer has not opened chat" toast.
                                result = new HxUserInfo(response.mContent);
                            }
                        } catch (JSONException e) {
                            WinLog.e(e);
                        }

                        if (result != null && !TextUtils.isEmpty(result.getHxId())) {
                            ChatProtocolEntity chatProtocolEntity = new ChatProtocolEntity();
                            chatProtocolEntity.setProject("winretaildealer");
                            chatProtocolEntity.setDealerId(mProdInfo.getDealerId());
                            chatProtocolEntity.setDealerPhoneNumber(result.getMobile());

                            ProductEntity productEntity = new ProductEntity();
                            productEntity.setProudctId(mProdInfo.getProdId());
                            productEntity.setProductDes(mProdInfo.getProdName());
                            productEntity.setmProductPrice(mProdInfo.getMemberPrice());
                            productEntity.setmProductAvatarUrl(mProdInfo.getProdSmallImgUrl());
                            chatProtocolEntity.setProductEnity(productEntity);

                            ImChatInfo info = new ImChatInfo();
                            info.setUserHxId(result.getHxId()
                                    .toLowerCase());
                            info.setUserNick(result.getNickName());
                            info.setUserCustomId(result.getCustomerId());
                            info.setUserName(result.getStoreName());
                            info.setActivity(mContext);
                            info.setEntity(chatProtocolEntity);

                            WinChatParserHelper.getWinChatLibHelper().
                                    jumpChatActivity(info);
                        } else {
                            WinToast.show(WinBase.getApplicationContext(),
                                    R.string.dealer_not_open_chat_funcation);
                        }
                    } else {
                        WinToast.show(WinBase.getApplicationContext(),
                                ErrorInfoConstants.getErrMsg(response.mError));
                    }
                }
            }.start();
        }
    };
    /**
     * The EditText tag holds the last confirmed count. When the text still equals it nothing
     * happens. On losing focus with a staged entry, the whole staged map is sent. Otherwise a
     * nonzero, invalid entry is reverted to the tag, and an empty or "0" entry is sent as a
     * removal.
     */
    private android.view.View.OnFocusChangeListener mCountEditFocusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            final int tagCount = Integer.parseInt(v.getTag().toString());
            final String editCountStr = mCountView.getText().toString();
            if (("" + tagCount).equals(editCountStr)) {
                return;
            }

            // This else branch also runs when focus is gained, or when checkText did not stage the
            // typed value.
            if (!hasFocus && mNeedToCartMaps != null && mNeedToCartMaps.containsKey(mProdInfo.getProdId())) {
                ProdInfo mProd = mNeedToCartMaps.get(mProdInfo.getProdId());
                if (null != mProd) {

                    if (Integer.parseInt(v.getTag().toString()) != mProd.getProdNum()) {

                        if (mProd.getProdId().equals(mProdInfo.getProdId())) {
                            // The tag is moved to the staged count before sending, so a repeated
                            // focus change with the same text returns early.
                            v.setTag(mProd.getProdNum());
                            mMallCallback = new MyMallCallback(INCREASE, mCountView);
                            // The map overload sends every staged product in one request and
                            // clears the map.
                            addItemToCart(INCREASE, mNeedToCartMaps, mMallCallback);
                        }
                    }
                }

            } else {

                // A tag of 0 means the product is not in the cart, so an empty or invalid entry
                // has nothing to revert or delete.
                if (0 == tagCount) {
                    return;
                }

                // 如果返回空 或者0 则认为要删除购物车
                if (!TextUtils.isEmpty(editCountStr) && !editCountStr.equals("0")) {
                    // Only unstaged, rejected values reach here. Example: with tag 6 and ratio 3,
                    // typing 7 is not staged, so the field reverts to 6.
                    setCountViewText(tagCount);
                    mNeedToCartMaps.remove(mProdInfo.getProdId());
                } else {
                    mMallCallback = new MyMallCallback(2, mCountView);
                    // An empty or "0" entry deletes the product from the cart: op type 2 with
                    // count "0".
                    addItemToCart(2, "0", mMallCallback);
                }
            }
        }
    };

    /**
     * Inflates the row with no parent and binds its views; setData must follow before the row is
     * shown.
     */
    public UnityNewAdapter(Context context, ProductItem mProdInfo, String dealerId, String relDealerId) {
        mLayout = LayoutInflater.from(context).inflate(R.layout.saler_item_prod_new_unity_for_list, null);


        this.mProdInfo = mProdInfo;
        mContext = context;
        mDealerId = dealerId;
        initViews();
    }

    public void setProdInfo(ProductItem prodInfo) {
        mProdInfo = prodInfo;
    }

    /**
     * Hides the chat icon when true and shows it otherwise.
     */
    public void setIsHph(boolean isHph) {
        if (isHph) {
            mImgToChat.setVisibility(View.GONE);
        } else {
            mImgToChat.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        mState = (TextView) mLayout.findViewById(R.id.tv_state);
        mDiscountPriceView = (TextView) mLayout.findViewById(R.id.tv_discountprice);
        mCountView = (EditText) mLayout.findViewById(R.id.tv_count);
        mRetailBuyWarnTv = (TextView) mLayout.findViewById(R.id.retail_buy_warn_tv);

        mMarketPriceTv = (TextView) mLayout.findViewById(R.id.tv_marketprice);
        mImgToChat = (ImageView) mLayout.findViewById(R.id.img_to_chat);
        mImgToChat.setOnClickListener(this);
    }

    /**
     * Integer.parseInt throws NumberFormatException if any limit string is not numeric.
     */
    public void setData() {
        //get buy info
        if (!TextUtils.isEmpty(mProdInfo.getMinOrderQuantity())) {
            mMinCount = Integer.parseInt(mProdInfo.getMinOrderQuantity());
        }
        if (!TextUtils.isEmpty(mProdInfo.getMaxOrderQuantity())) {
            mMaxCount = Integer.parseInt(mProdInfo.getMaxOrderQuantity());
        }
        if (!TextUtils.isEmpty(mProdInfo.getMinOrderRatio())) {
            mDouble = Integer.parseInt(mProdInfo.getMinOrderRatio());
        }
        // 0 from the data is treated as a minimum of one item.
        if (0 == mMinCount) {
            mMinCount = 1;
        }
        if (0 == mDouble) {
            mDouble = 1;
        }
        // Rounds the minimum up to the next multiple of the step. Example: minimum 5 with ratio 3
        // gives 6.
        mMinCount = getSuitCount(mMinCount, mDouble);

        mLayout.findViewById(R.id.btn_decrease).setOnClickListener(this);
        mLayout.findViewById(R.id.btn_increase).setOnClickListener(this);
        // The old watcher is removed first, so calling setData again on the same row does not
        // stack watchers.
        mCountView.removeTextChangedListener(mEditChangeListener);
        mEditChangeListener = new EditChangeListener(mRetailBuyWarnTv, mMinCount, mDouble);
        mCountView.addTextChangedListener(mEditChangeListener);
        mCountView.setOnFocusChangeListener(mCountEditFocusListener);
        // When the product is out of stock, the touch is consumed and the field cannot be edited.
        // On ACTION_DOWN the watcher is rebuilt with the current limits.
        mCountView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!checkStockState()) {
                    return true;
                }

                if (MotionEvent.ACTION_DOWN == event.getAction()) {
                    mCountView.removeTextChangedListener(mEditChangeListener);
                    mEditChangeListener = new EditChangeListener(mRetailBuyWarnTv, mMinCount, mDouble);
                    mCountView.addTextChangedListener(mEditChangeListener);
                    mCountView.setOnFocusChangeListener(mCountEditFocusListener);
                }
                // Returning false lets the EditText handle the touch as usual.
                return false;
            }
        });
        fillData();
    }

    public void setNeedToCart(HashMap<String, ProdInfo> needToCartMaps) {
        mNeedToCartMaps = needToCartMaps;
    }

    public View getView() {
        return mLayout;
    }

    @Override
    public void onClick(View v) {

        // 若无库存 则不做任何操作
        if (!checkStockState()) {
            return;
        }

        // Starts from the stored count; a non-empty field overrides it.
        int tempCount = mProdInfo.getProdNum();
        int viewId = v.getId();

        if (!TextUtils.isEmpty(mCountView.getText())) {
            tempCount = Integer.parseInt(mCountView.getText().toString());
        }

        if (viewId == R.id.btn_increase) {

            // Rounds down to a multiple, then adds one step. Example with ratio 3: 7 becomes 6,
            // then 9; 0 becomes 3, then is raised to a minimum of 6.
            tempCount = tempCount - tempCount % mDouble;
            tempCount = tempCount + mDouble;

            if (tempCount < mMinCount) {
                tempCount = mMinCount;
            }

            // 最大购买数量限制
            if (0 != mMaxCount && tempCount > mMaxCount) {
                // Only a warning is shown and nothing is sent, so the field keeps its value.
                mRetailBuyWarnTv.setText(String.format(mContext.getString(
                        R.string.retail_buy_max_num_limit), "" + mMaxCount));
                return;
            }

            // 最多4位数字
            if (("" + tempCount).length() < 5) {
                // A count of 10000 or more sends nothing and shows no warning.
                String statIdTitle = String.format(mContext.getString(R.string.RETAIL_PROD_TO_CART_CLICK),
                        mProdInfo.getProdName(), mProdInfo.getProdCode());
                WinStatHelper.getInstance().addClickEvent(mContext, "RETAIL_ADD_SHOPPING_CART_CLICK", statIdTitle);

                mMallCallback = new MyMallCallback(INCREASE, mCountView);
                addItemToCart(INCREASE, "" + tempCount, mMallCallback);
            }

        } else if (viewId == R.id.btn_decrease) {

            // An empty or zero field has nothing to decrease.
            if (TextUtils.isEmpty(mCountView.getText().toString()) ||
                    mCountView.getText().toString().equals("0")) {
                return;
            }


            // Steps down to the previous multiple. Example with ratio 3: 9 becomes 6, and 7 also
            // becomes 6.
            if (tempCount % mDouble == 0) {
                tempCount -= mDouble;
            } else {
                tempCount -= tempCount % mDouble;
            }

            // Reaching zero removes the product from the cart instead of sending a count.
            if (tempCount <= 0) {
                String statDesc = String.format(mContext.getString(R.string.RETAIL_SHOPPINGCART_PROD_DEL_CLICK),
                        mProdInfo.getBrandCode(), mProdInfo.getProdName());
                WinStatHelper.getInstance().addClickEvent(mContext, "RETAIL_SHOPPINGCART_PROD_DEL_CLICK",
                        statDesc);
                //删除购物车商品
                mMallCallback = new MyMallCallback(2, mCountView);
                addItemToCart(2, "0", mMallCallback);
                return;
            }

            // Falling below the minimum also removes the product rather than clamping it. Example:
            // with minimum 6 and ratio 3, 6 steps to 3, which is below 6, so the product is
            // deleted.
            if (tempCount < mMinCount) {
                String statDesc = String.format(mContext.getString(R.string.RETAIL_SHOPPINGCART_PROD_DEL_CLICK),
                        mProdInfo.getBrandCode(), mProdInfo.getProdName());
                WinStatHelper.getInstance().addClickEvent(mContext, "RETAIL_SHOPPINGCART_PROD_DEL_CLICK",
                        statDesc);
                //删除购物车商品
                mMallCallback = new MyMallCallback(2, mCountView);
                addItemToCart(2, "0", mMallCallback);
                return;
            }

            // A stored count above the maximum is clamped down to it.
            if (0 != mMaxCount) {

                if (tempCount > mMaxCount) {
                    tempCount = mMaxCount;
                }
            }
            String statIdTitle = String.format(mContext.getString(R.string.RETAIL_PROD_TO_CART_CLICK),
                    mProdInfo.getProdName(), mProdInfo.getProdCode());
            WinStatHelper.getInstance().addClickEvent(mContext, "RETAIL_ADD_SHOPPING_CART_CLICK", statIdTitle);

            //更新购物车
            mMallCallback = new MyMallCallback(-1, mCountView);
            addItemToCart(INCREASE, "" + tempCount, mMallCallback);
        } else if (v.getId() == R.id.img_to_chat) {
            WinStatHelper.getInstance().addClickEvent(mContext, "SALER_CANGKU_CHATBTN_CLICK",
                    mContext.getString(R.string.saler_cangku_chatbtn_click));
            // The dealer id given at construction is used for the chat lookup, not the id on the
            // product.
            chatToDealer(mDealerId);
        }
    }

    /**
     * Applies an M704 reply for one operation type and restores the field on failure; all view
     * work runs through UtilsTask.fore.
     */
    class MyMallCallback implements IMallCallback<Integer> {

        private int mItemOpType = 0;
        private EditText mEtCount;


        public MyMallCallback(int itemOpType, EditText tvCount) {
            mItemOpType = itemOpType;
            mEtCount = tvCount;
        }

        @Override
        public void onSucc(Integer opCode, String result) {
            // The reply is parsed on the calling thread; only the view updates are posted to the
            // foreground.
            final M704Response sResponse = new M704Response();
            sResponse.instance(result);
            UtilsTask.fore(new Runnable() {

                @Override
                public void run() {

                    switch (mItemOpType) {
                        // A reply with no products returns early, which skips removing the staged
                        // entry, moving the cursor and notifying the listener.
                        case INCREASE:
                            if (null != sResponse.getProdInfos() && sResponse.getProdInfos().size() > 0) {
                                ProdInfo mProd = sResponse.getProdInfos().get(0);
                                if (null != mEtCount && mProdInfo.getProdId().equals(mProd.getProdId())) {
                                    setCountViewText(mProd.getProdNum());
                                    mProdInfo.setProdNum(mProd.getProdNum());
                                }
                            } else {
                                return;
                            }
                            break;
                        // A removal sets the count to 0 whatever the reply contains.
                        case 2:
                            setCountViewText(0);
                            mProdInfo.setProdNum(0);
                            break;
                        case -1:
                            if (null != sResponse.getProdInfos() && sResponse.getProdInfos().size() > 0
                                    && null != mEtCount) {
                                ProdInfo mProd = sResponse.getProdInfos().get(0);
                                if (mProdInfo.getProdId().equals(mProd.getProdId())) {
                                    setCountViewText(mProd.getProdNum());
                                    mProdInfo.setProdNum(mProd.getProdNum());
                                }
                            }
                            break;
                        default:
                            break;
                    }

                    // After any applied reply, the staged entry for this product is dropped, so
                    // typed state is not sent twice.
                    mNeedToCartMaps.remove(mProdInfo.getProdId());
                    mCountView.setSelection(mEtCount.getText().length());

                    // 同步购物车数量
                    if (null != mSelectedUnityProductListener) {
                        // Removals ask the listener to refresh the cart; other operations ask it
                        // to refresh the price.
                        if (mItemOpType == 2) {
                            mSelectedUnityProductListener.updateShooppingCart();
                        } else {
                            mSelectedUnityProductListener.updatePrice();
                        }
                    }
                }
            });
        }

        @Override
        public void onFail(final int opCode, String id, String errmsg) {
            UtilsTask.fore(new Runnable() {

                @Override
                public void run() {
                    WinToast.show(mContext, ErrorInfoConstants.getErrMsg(opCode));
                    mNeedToCartMaps.remove(mProdInfo.getProdId());
                    setCountViewText(mProdInfo.getProdNum());
                    mCountView.setSelection(mEtCount.getText().length());
                }
            });
        }
    }

    /**
     * Captures the minimum and the step when it is created, so it is rebuilt whenever they might
     * change. Every text change runs checkText.
     */
    class EditChangeListener implements TextWatcher {
        private TextView mWarn;

        private int mMinNum;

        private int mTime;

        public EditChangeListener(TextView textView, int minNum, int time) {
            mWarn = textView;
            mMinNum = minNum;
            mTime = time;

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkText(mWarn, s.toString(), mMinNum, mTime);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    private void chatToDealer(String dealerId) {
        // The dealer id is passed for both id arguments of the chat lookup request.
        WinProtocol399Hx winProtocol399Hx = new WinProtocol399Hx(WinBase.getApplicationContext(),
                "poiInfoBycustDealderId", dealerId, dealerId);
        winProtocol399Hx.setCallback(mChatCallback);
        winProtocol399Hx.sendRequest(true);
    }

    /**
     * Stock status "-1" means out of stock: a toast is shown and false is returned, so clicks and
     * touches do nothing.
     */
    private boolean checkStockState() {
        boolean result = true;
        if ("-1".equals(mProdInfo.getStockStatus())) {
            WinToast.show(mContext, R.string.retail_have_no_prod);
            result = false;
        }
        return result;
    }


    /**
     * Rounds count up to the next multiple of times. Example: 5 with 3 gives 6, and 6 with 3 stays
     * 6.
     */
    private int getSuitCount(int count, int times) {
        int tmpCount = count;
        if (tmpCount % times != 0) {
            tmpCount = tmpCount + times
                    - tmpCount % times;
        }
        return tmpCount;
    }

    /**
     * -1 means show an empty field while storing 0 as both the tag and the product count.
     */
    private void setCountViewText(int count) {
        if (count != -1) {
            // The tag is set before the text, so the watcher triggered by setText sees matching
            // values and hides the warning.
            mCountView.setTag(count);
            mProdInfo.setProdNum(count);
            mCountView.setText(String.valueOf(count));
        } else {
            mCountView.setTag(0);
            mProdInfo.setProdNum(0);
            mCountView.setText("");
        }
    }

    /**
     * Compares the typed text with the confirmed tag. A mismatch is checked in order against the
     * minimum, the multiple and the maximum. Only a value that passes every check is staged in
     * mNeedToCartMaps; anything else is removed from it.
     */
    private void checkText(TextView textView, final String curCount,
                           int mMinNum, int mTime) {
        final String tagCount = mCountView.getTag().toString();

        if (curCount.equals(tagCount)) {
            mIsSuitable = true;
            textView.setVisibility(View.INVISIBLE);

        } else {
            final int count;

            if (!TextUtils.isEmpty(curCount)) {
                count = Integer.parseInt(curCount);
            } else {
                count = 0;
                mIsSuitable = false;
            }

            // An empty or "0" entry is unstaged without a warning; the delete is sent later by the
            // focus listener.
            if (curCount.equals("0") || TextUtils.isEmpty(curCount)) {
                mIsSuitable = false;
                mNeedToCartMaps.remove(mProdInfo.getProdId());
                textView.setVisibility(View.INVISIBLE);
            } else {
                mIsSuitable = false;
                textView.setVisibility(View.VISIBLE);
                // Example with minimum 6, ratio 3 and maximum 8: typing 4 shows the minimum
                // warning, 7 shows the multiple warning, and 9 shows the maximum warning.
                if (count < mMinNum) {
                    mIsSuitable = false;
                    textView.setText(mContext.getString(R.string.retail_buy_num_limit));
                } else if (count % mTime != 0) {
                    mIsSuitable = false;
                    textView.setText(String.format(
                            mContext.getString(R.string.retail_buy_double_limit), "" + mTime));
                } else if (0 != mMaxCount && count > mMaxCount) {
                    mIsSuitable = false;
                    textView
                            .setText(String.format(mContext
                                            .getString(R.string.retail_buy_max_num_limit),
                                    "" + mMaxCount));
                } else {
                    mIsSuitable = true;
                    textView.setVisibility(View.INVISIBLE);
                }

                if (mIsSuitable) {

                    // An existing staged object is reused and refreshed, so each product keeps a
                    // single entry in the map.
                    ProdInfo productPostInfo = mNeedToCartMaps.get(mProdInfo.getProdId());

                    if (null == productPostInfo) {
                        productPostInfo = new ProdInfo();
                    }

                    productPostInfo.setBrandCode(mProdInfo.getBrandCode());
                    productPostInfo.setCarId(mProdInfo.getCatId());
                    productPostInfo.setProdCode(mProdInfo.getProdCode());
                    productPostInfo.setProdId(mProdInfo.getProdId());
                    productPostInfo.setProdName(mProdInfo.getProdName());
                    productPostInfo.setDealId(mDealerId);
                    productPostInfo.setRealDealerId(mProdInfo.getRelDealerId());
                    productPostInfo.setSonProd(mProdInfo.getSonProd());
                    productPostInfo.setProdNum(count);
                    mNeedToCartMaps.put(mProdInfo.getProdId(), productPostInfo);
                } else {
                    mNeedToCartMaps.remove(mProdInfo.getProdId());
                }
            }
        }
    }

    /**
     * Sends one product at the given count. It needs a valid location; without one it only starts
     * the location service, and the callback is not passed on.
     */
    public void addItemToCart(final int opType, final String unityCount, final IMallCallback<Integer> callback704) {

        String mlat = "" + BaiduMapHelper.getLatitude();
        String mlon = "" + BaiduMapHelper.getLongitude();

        List<ProdInfo> sInfoList = new ArrayList<ProdInfo>();
        if (UtilsLocation.isLocationed(mlat, mlon)) {
            ProdInfo pi = new ProdInfo();
            pi.setBrandCode(mProdInfo.getBrandCode());
            pi.setCarId(mProdInfo.getCatId());
            pi.setProdCode(mProdInfo.getProdCode());
            pi.setProdId(mProdInfo.getProdId());
            pi.setDealId(mDealerId);
            pi.setRealDealerId(mProdInfo.getRelDealerId());
            pi.setSonProd(mProdInfo.getSonProd());
            // unityCount must be a decimal integer string, since it is parsed here.
            pi.setProdNum(Integer.parseInt(unityCount));
            sInfoList.add(pi);

            M704Request m704Request = MallRetailSalerManager.initM704Request(mContext, opType, sInfoList, "1");
            m704Request.setmLat(mlat);
            m704Request.setmLon(mlon);

            MallRetailSalerManager.prod2ShoppingCart(mContext, m704Request, callback704);
        } else {
            BaiduMapHelper.startLocationService(mContext);
        }
    }

    /**
     * Sends every staged product in one request. The map is kept when there is no location fix.
     */
    public void addItemToCart(final int updataOp, HashMap<String, ProdInfo> needToCart,
                              final IMallCallback<Integer> callback704) {
        String mlat = "" + BaiduMapHelper.getLatitude();
        String mlon = "" + BaiduMapHelper.getLongitude();


        if (UtilsLocation.isLocationed(mlat, mlon)) {
            List<ProdInfo> infos = new ArrayList<ProdInfo>();

            for (ProdInfo p : needToCart.values()) {
                infos.add(p);
            }

            M704Request m704Request = MallRetailSalerManager.initM704Request(mContext, updataOp, infos, "1");
            m704Request.setmLat(mlat);
            m704Request.setmLon(mlon);

            MallRetailSalerManager.prod2ShoppingCart(mContext, m704Request, callback704);

            // The map is cleared as soon as the request is sent, before any reply arrives.
            needToCart.clear();
        } else {
            BaiduMapHelper.startLocationService(mContext);
        }
    }

    /**
     * Stock status: empty or 0 shows no text, 2 shows the remark in red, and any other value shows
     * it in gray. A literal "null" price string is treated as missing.
     */
    private void fillData() {
        double memberPrice = 0.0;
        if (TextUtils.isEmpty(mProdInfo.getStockStatus())
                || (Integer.parseInt(mProdInfo.getStockStatus()) == 0)) {
            mState.setText("");
        } else {
            mState.setText(mProdInfo.getStockRemark());
            int intState = Integer.parseInt(mProdInfo.getStockStatus());
            if (intState == 2) {
                mState.setTextColor(mContext.getResources().getColor(R.color.red));
            } else if (intState == -1) {
                mState.setTextColor(mContext.getResources().getColor(R.color.gray));
            } else {
                mState.setTextColor(mContext.getResources().getColor(R.color.gray));
            }
        }

        if (TextUtils.isEmpty(mProdInfo.getMemberPrice()) ||
                "null".equals(mProdInfo.getMemberPrice())) {
            mDiscountPriceView.setText("");
        } else {
            mDiscountPriceView.setText(String.format(
                    mContext.getString(R.string.winretail_prod_price_format),
                    Float.valueOf(mProdInfo.getMemberPrice())));
            memberPrice = Double.parseDouble(mProdInfo.getMemberPrice());
        }

        if (TextUtils.isEmpty(mProdInfo.getMarketPrice()) ||
                "null".equals(mProdInfo.getMarketPrice())) {
            mMarketPriceTv.setText("");
        } else {
            double marketPrice = Double.parseDouble(mProdInfo.getMarketPrice());
            // The market price is struck through and shown only when it is above the member price.
            // A missing member price counts as 0, so any positive market price is shown.
            if (marketPrice > memberPrice) {
                mMarketPriceTv.setText(String.format(mContext.getString(
                                R.string.winretail_prod_price_format),
                        Float.valueOf(mProdInfo.getMarketPrice())));
                mMarketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mMarketPriceTv.getPaint().setAntiAlias(true);
            } else {
                mMarketPriceTv.setText("");
            }
        }

        // A count of 0 is shown as an empty field through the -1 value.
        if (mProdInfo.getProdNum() != 0) {
            setCountViewText(mProdInfo.getProdNum());
        } else {
            setCountViewText(-1);
        }
    }

    /**
     * Notified after cart replies: updatePrice after a quantity change, and updateShooppingCart
     * after a removal.
     */
    public static interface ISelectedListener {
        public void updatePrice();

        public void updateShooppingCart();
    }

    private ISelectedListener mSelectedUnityProductListener;


    public void setSelectedUnityProductListener(ISelectedListener mlistner) {
        mSelectedUnityProductListener = mlistner;
    }
}
