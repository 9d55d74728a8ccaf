/*
 * Fills product rows of a hot-ranking list, adding the quantity, member price, stock remark and
 * market price to the rows built by ProdListBaseAdapter. Tapping a row's buy icon reads the
 * ProductItem stored as that icon's tag. With a dealer and a member price set, it opens the
 * add-to-cart dialog; with no dealer, it loads the brand's dealers through BrandDealerManager.
 * GetDftDealerCallback then reports that there are none, saves the only one as default, or opens a
 * picker when there are several. After a default is saved, confirming the tip dialog asks the
 * IRefreshProdList listener to reload.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.winkeep.Dealer;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.wingui.winactivity.IActivityDialog;
import net.zenvotro.wingui.winactivity.IActivityProgressDialog;
import net.zenvotro.wingui.winactivity.WinProgressDialogBaseActivity;
import net.zenvotro.wingui.windialog.WinDialogParam;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.winretail.BrandDealerManager;

/**
 * 商品排行榜适配器
 */
public class HotRankingAdapter extends ProdListBaseAdapter<ProductItem> {

    /**
     * Implemented by the list's owner so that the list can be reloaded once a default dealer has
     * been saved.
     */
    public interface IRefreshProdList {
        void refreshListener();
    }

    private BrandDealerManager mBrandDealerMng;

    /**
     * Request code passed with the dealer picker jump, so the picker's result can be matched when
     * it comes back to the activity.
     */
    private static final int GET_DEALER_REQUEST_CODE = 1;
    private static String TAG = HotRankingAdapter.class.getSimpleName();

    private IRefreshProdList mRefreshProdList;


    /**
     * Handles the dealer list loaded for one product. It keeps that product so the single-dealer
     * save and the picker both apply to the item that was tapped.
     */
    class GetDftDealerCallback implements IMallCallback<List<Dealer>> {
        private ProductItem mProdItem;

        public GetDftDealerCallback(ProductItem prod) {
            mProdItem = prod;
        }

        @Override
        public void onFail(final int errCode, String errMsg, String result) {
            // Both outcomes first hide the progress dialog shown by requestDealers. mActivity must
            // implement IActivityProgressDialog, or the cast throws ClassCastException.
            new ForeTask() {
                @Override
                public void onFore() {
                    ((IActivityProgressDialog)mActivity).hideProgressDialog();
                    WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errCode));
                }
            }.start();
        }

        @Override
        public void onSucc(final List<Dealer> result, final String orignal) {
            new ForeTask() {
                @Override
                public void onFore() {
                    ((IActivityProgressDialog)mActivity).hideProgressDialog();

                    // Zero dealers shows a toast, exactly one is saved as default without asking,
                    // and two or more open the picker. For example, a result of three dealers
                    // passes the raw response string and the product to the picker.
                    if (null == result || result.isEmpty()) {
                        WinToast.show(mActivity, R.string.retail_no_product_wait);
                    } else if (result.size() == 1) {
                        setDftDealer(result.get(0), mProdItem);
                    } else {
                        // When no picker class is returned, the tap ends with no screen and no
                        // message.
                        Class<?> clazz = BaiduMapHelper.getRetailSalerDealerPickerFragment();
                        if (null != clazz) {
                            Intent intent = new Intent(mActivity, clazz);
                            intent.putExtra("key_data", orignal);

                            intent.putExtra("key_brand", mProdItem);
                            NaviEngine.doJumpForwardWithResult(mActivity, intent, GET_DEALER_REQUEST_CODE);
                        }
                    }
                }
            }.start();
        }
    }

    private View.OnClickListener mShopOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the ProductItem set by updateFillData, which lets this single listener
            // serve every row.
            ProductItem productItem = (ProductItem) v.getTag();

            // 未设置经销商
            if (TextUtils.isEmpty(productItem.getDealerId())) {
                requestDealers(productItem);
            } else {
                // With a dealer but no member price, the product is not offered to the cart, and a
                // not-for-sale toast is shown instead.
                if (TextUtils.isEmpty(productItem.getMemberPrice())) {
                    WinToast.show(mActivity, R.string.product_is_not_sale3);
                } else {
                    addItem2ShoppingCartDialog(productItem);
                }
            }
        }
    };

    public HotRankingAdapter(Activity activity, List<ProductItem> prods) {
        super(activity, prods);
        mBrandDealerMng = BrandDealerManager.getInstance();
    }

    @Override
    protected void updateFillData(ViewHolder holder, ProductItem product) {
        // Every text and visibility is set on each bind because rows are reused for other
        // products.
        holder.prod_buy_num.setVisibility(View.VISIBLE);
        holder.prod_buy_num.setText(product.getQuantity());
        if (TextUtils.isEmpty(product.getMemberPrice())) {
            holder.prod_discountprice_tv.setText(mActivity.getString(R.string.winretail_prod_discount_price));
        } else {
            holder.prod_discountprice_tv.setText(product.getMemberPrice());
        }

        // 库存状态
        if (TextUtils.isEmpty(product.getMemberPrice())
                || TextUtils.isEmpty(product.getStockStatus())
                || Integer.parseInt(product.getStockStatus()) == 0) {
            // The stock remark shows only with a member price and a non-zero stockStatus. For
            // example, a stockStatus of "0" or an empty member price hides it, while "2" shows
            // getStockRemark(). A non-empty stockStatus must parse as an int.
            holder.prod_state_tv.setVisibility(View.GONE);
        } else {
            holder.prod_state_tv.setVisibility(View.VISIBLE);
            holder.prod_state_tv.setText(product.getStockRemark());
        }

        String marketPrice = product.getMarketPrice();
        String memberPrice = product.getMemberPrice();

        // The market price is shown when there is no member price, or when it is higher than the
        // member price. For example, market "20" and member "15" shows 20 through the price
        // format, while market "15" and member "20" leaves the text empty. Both strings must parse
        // as floats.
        if (TextUtils.isEmpty(product.getMemberPrice()) && !TextUtils.isEmpty(marketPrice)) {
            holder.prod_price_tv.setText(String.format(mActivity.getString(R.string.winretail_prod_price_format),
                    Float.valueOf(marketPrice)));
        } else if (!TextUtils.isEmpty(marketPrice) && !TextUtils.isEmpty(memberPrice)
                && Float.valueOf(marketPrice) > Float.valueOf(memberPrice)) {

            holder.prod_price_tv.setText(String.format(mActivity.getString(R.string.winretail_prod_price_format),
                    Float.valueOf(marketPrice)));
        } else {
            holder.prod_price_tv.setText("");
        }

        // The tag is set before the listener so that any click finds the product for this row, not
        // one from an earlier use of the view.
        holder.buy_iv.setTag(product);
        holder.buy_iv.setOnClickListener(mShopOnclickListener);
    }

    public void setRefreshProdList(IRefreshProdList prodList) {
        mRefreshProdList = prodList;
    }

    /**
     * 等待服务器返回是否有已设置的经销商
     */
    private void requestDealers(ProductItem productItem) {
        ((IActivityProgressDialog)mActivity).showProgressDialog(
                new WinProgressDialogBaseActivity.ProgressDialogParam().setCancelAble(true));

        // The cancelable progress dialog stays up until GetDftDealerCallback hides it. The product
        // is handed to the callback so the outcome applies to the tapped item.
        mBrandDealerMng.loadBrandDealerFromNet(mActivity, productItem.getBrandCode(),
                true, new GetDftDealerCallback(productItem), false);
    }

    /**
     * Saves the dealer as the default for the product's brand behind a non-cancelable progress
     * dialog. On success it shows a tip naming the dealer; on failure it shows a toast with the
     * message for the error code.
     */
    public void setDftDealer(final Dealer dealer, final ProductItem productItem) {
        ((IActivityProgressDialog)mActivity).showProgressDialog(
                new WinProgressDialogBaseActivity.ProgressDialogParam().setCancelAble(false));

        mBrandDealerMng.saveDefaultDealer(mActivity, productItem.getBrandCode(),
                dealer, new IMallCallback<Boolean>() {
                    @Override
                    public void onSucc(final Boolean b, final String orignal) {
                        ((IActivityProgressDialog)mActivity).hideProgressDialog();

                        // getString substitutes dealer.name into the tip text, and confirming the
                        // dialog triggers the refresh listener.
                        showTipMsgDlg(mActivity.getString(R.string.retail_warn_info),
                                String.format(mActivity.getString(R.string.retail_check_dealer_tips, dealer.name)));
                    }

                    @Override
                    public void onFail(int errCode, String errMsg, String original) {
                        WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errCode));
                        ((IActivityProgressDialog)mActivity).hideProgressDialog();
                    }
                }, false);
    }


    private void showTipMsgDlg(final String msgTitle, final String msgText) {
        // Dialog creation is posted to the UI thread, so it works from the save callback on
        // whatever thread that callback runs. mActivity must implement IActivityDialog.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WinDialogParam prm = new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
                        .setTitleTxt(msgTitle)
                        .setMsgTxt(msgText).setOnOK(new Runnable() {
                            @Override
                            public void run() {
                                // The refresh listener is optional; with none set, OK triggers
                                // nothing further.
                                if (null != mRefreshProdList) {
                                    mRefreshProdList.refreshListener();
                                }
                            }
                        });

                ((IActivityDialog)mActivity).createDialog(prm).show();
            }
        });
    }


    /**
     * Hides any progress dialog left showing by a pending dealer load or save.
     */
    public void onDestroy() {
        ((IActivityProgressDialog)mActivity).hideProgressDialog();
    }
}
