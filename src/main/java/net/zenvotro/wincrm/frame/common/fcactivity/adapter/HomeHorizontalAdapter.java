/*
 * Shows a dealer's products in a horizontal list, with each cell two fifths of the screen wide,
 * and lets the user add a product to the shopping cart or open its detail page. setData(Dealer)
 * stores the dealer and passes its product list to the base adapter. onBindViewHolder tags the
 * cart icon and info area with the ProductItem so that the two shared click listeners can read it
 * back. The cart listener builds an M704Request and addProdToCart sends it behind a progress
 * dialog; a successful result stores the new cart count and broadcasts it. The activity passed in
 * is cast to IActivityProgressDialog, so it must implement that interface.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.MallLocalizeUtil;
import net.zenvotro.component.manager.ordermanager.OrderDetailManager;
import net.zenvotro.component.protocol.datamodle.ProdReq;
import net.zenvotro.component.protocol.p7xx.WinProtocol704;
import net.zenvotro.component.protocol.p7xx.model.M704Request;
import net.zenvotro.component.protocol.p7xx.model.M704Response;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.component.protocol.p8xx.model.M801Response;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsStringSpannable;
import net.zenvotro.wincrm.R;
import net.zenvotro.wingui.winactivity.IActivityProgressDialog;
import net.zenvotro.wingui.winactivity.WinProgressDialogBaseActivity;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

public class HomeHorizontalAdapter extends BaseRecyclerAdapter {

    private Activity mActivity;
    private ImageManager mImageManager;
    private M801Response.Dealer mDealer;
    private int mItemWidth;
    private IWinUserInfo mUserInfo;

    public HomeHorizontalAdapter(Activity activity, List<ProductItem> items) {
        super(items);
        mActivity = activity;
        mImageManager = ImageManager.getInstance();
        // The product is computed before the division, so a 1080 px screen gives 2160 / 5 = 432
        // px; writing 2/5 first would be integer 0.
        mItemWidth = UtilsScreen.getScreenWidth(WinBase.getApplicationContext()) * 2/5;

        IWinUserManager userManager = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext());
        // If there is no user manager, mUserInfo stays null and cart requests are sent without a
        // customer id.
        if (userManager != null) {
            mUserInfo = userManager.getUserInfo();
        }
    }

    /**
     * Must be called before any cart click, because the cart listener reads the owner id from the
     * stored dealer.
     */
    public void setData(M801Response.Dealer dealer) {
        mDealer = dealer;
        setData(mDealer.getProdItems());
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseRecyclerViewHolder holder, int position, Object data) {
        ViewHolder vh = (ViewHolder)holder;
        // The item is read from mDataList by position; the data argument is not used.
        ProductItem productItem = (ProductItem) mDataList.get(position);
        // Both click targets carry the item as their tag, because the listeners are single shared
        // instances and take the product from the clicked view.
        vh.mProdCart.setTag(productItem);
        vh.mProdInfoRl.setTag(productItem);
        mImageManager.displayImage(productItem.getProdSmallImgUrl(), vh.mImage);
        //设置商品名称
        vh.mName.setText(productItem.getProdName()+"\n");
        //设置商品价格
        String price = WinBase.getApplication().getString(R.string.practical)+productItem.getMemberPrice();
        // The first dot marks the end of the span that setStrSize enlarges to size 18. For
        // example, "P12.50" gives 3. When there is no dot (-1), or the dot is the first character
        // (0), the full length is used instead, so "P12" also gives 3.
        int index = price.indexOf(".");
        if (index < 1) {
            index = price.length();
        }

        SpannableStringBuilder ssb = UtilsStringSpannable.setStrSize(price, 18, 1, index);
        vh.mPrice.setText(ssb);

        vh.mProdCart.setOnClickListener(mCartClickListener);
        vh.mProdInfoRl.setOnClickListener(mDetailClickListener);
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The view is inflated against the parent for its layout params but not attached, because
        // the RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.item_home_dealer_prod, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The image is made square at mItemWidth, and the name and container get the same width so
        // that the text wraps inside the cell.
        ViewGroup.LayoutParams layoutParams = viewHolder.mImage.getLayoutParams();
        layoutParams.width = mItemWidth;
        layoutParams.height = mItemWidth;
        viewHolder.mName.getLayoutParams().width = mItemWidth;
        viewHolder.mProdRl.getLayoutParams().width = mItemWidth;
        return viewHolder;
    }

    public class ViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        private RelativeLayout mProdInfoRl;
        private RelativeLayout mProdRl;
        private ImageView mImage;
        private TextView mName;
        private TextView mPrice;
        private ImageView mProdCart;

        public ViewHolder(View view) {
            super(view);
            mProdInfoRl = (RelativeLayout)findView(R.id.rel_info);
            mProdRl = (RelativeLayout)findView(R.id.prod_rl);
            mImage = (ImageView)findView(R.id.item_brand_bg);

            mName = (TextView)findView(R.id.item_brand_tv);
            mPrice = (TextView)findView(R.id.prod_price);
            mProdCart = (ImageView)findView(R.id.prod_cart);
        }

        /**
         * Only delegates to the base class.
         */
        @Override
        protected View findView(int id) {
            return super.findView(id);
        }
    }

    private View.OnClickListener mCartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            M704Request m704Request = new M704Request();
            // 1-加入购物车
            m704Request.setOpType("1");
            m704Request.setIsShow("2");
            m704Request.setCarType("2");
            if (mUserInfo != null) {
                m704Request.setCustId(mUserInfo.getId());
            }

            // The list holds at most one product; if the tag is null, the request is still sent
            // with an empty list.
            List<ProdReq> list = new ArrayList<ProdReq>();
            ProductItem item = (ProductItem)v.getTag();
            ProdReq prdo = new ProdReq();

            if (item != null) {
                prdo.setProdId(item.getProdId());
                prdo.setBrandId(item.getBrandCode());
                prdo.setCarId(item.getCatId());
                // The owner comes from the dealer given to setData, not from the item.
                prdo.setOwnerId(mDealer.getDealerId());
                prdo.setProdType("1");
                prdo.setProdCode(item.getProdCode());
                // The product is added at its minimum order quantity.
                prdo.setProdNum(item.getMinOrderQuantity());
                prdo.setIsChoose("0");
                prdo.setRealDealerId(item.getRelDealerId());
                prdo.setSonProd(item.getSonProd());
                list.add(prdo);
            }

            m704Request.setProdInfos(list);

            addProdToCart(mActivity, m704Request);
        }
    };

    public void addProdToCart(Activity activity, M704Request reqs) {
        String prgMsg = activity.getString(R.string.retial_join2cart);
        ((IActivityProgressDialog)activity).showProgressDialog(new WinProgressDialogBaseActivity.ProgressDialogParam().setMessage(prgMsg));
        // Only a weak reference is kept, so a pending network callback does not keep a closed
        // activity alive.
        final WeakReference<Activity> wr = new WeakReference<Activity>(activity);
        final WinProtocol704 wp = new WinProtocol704(activity, reqs, "1");
        wp.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int what, final Response response, String entiStr) {
                new ForeTask(){
                    @Override
                    public void onFore() {
                        Activity acvtc = wr.get();
                        // The dialog is hidden only while the activity still exists and is not
                        // finishing.
                        if (acvtc != null && !acvtc.isFinishing()) {
                            IActivityProgressDialog pd = (IActivityProgressDialog)acvtc;
                            pd.hideProgressDialog();
                        }
                        // An error code of 0 means success.
                        if (response.mError == 0) {
                            if (acvtc != null) {
                                WinToast.show(acvtc, acvtc.getString(R.string.shopping_cart_success));
                            }
                            M704Response t704Response = new M704Response();
                            t704Response.instance(response.mContent);
                            // The total is stored in TempData and a broadcast with the same action
                            // name is sent, so that receivers can read the new count;
                            // MallLocalizeUtil is also given the count.
                            int prodCount = Integer.parseInt(t704Response.getTotalProdCate());
                            TempData.put("SHOPPING_CART_COUNT", prodCount);
                            LocalBroadcastManager.getInstance(WinBase.getApplicationContext()).sendBroadcast(new Intent("SHOPPING_CART_COUNT"));
                            MallLocalizeUtil.setShopCartCount(prodCount);
                        } else {
                            // Failures show the message that ErrorInfoConstants maps to the error
                            // code.
                            WinToast.show(acvtc, ErrorInfoConstants.getErrMsg(response.mError));
                        }
                    }}.start();

                // The callback is detached after the first result; this runs outside the ForeTask.
                wp.removeCallback();

            }
        });
        wp.sendPostRequest(true);
    }

    /**
     * Before opening the detail page, the item is flagged false when it has no related dealer id,
     * and true when sonProd is "1". In any other case the flag is left as it was.
     */
    private View.OnClickListener mDetailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ProductItem item = (ProductItem)view.getTag();

            if (TextUtils.isEmpty(item.getRelDealerId())) {
                item.setIsHph(false);
            } else if (item.getSonProd().equals("1")) {
                item.setIsHph(true);
            }

            OrderDetailManager.showProDetail(mActivity, item);
        }
    };
}
