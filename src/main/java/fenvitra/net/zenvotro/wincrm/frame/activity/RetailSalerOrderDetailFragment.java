/*
 * Lists the products of an order, taken from the ProdInfo list in the "extra_prod_list" extra. It
 * also records a page event that includes the dealer id from "extra_dealer_id". The same mProds
 * list feeds the adapter and the click handler, so a row position is also an index into mProds.
 * Tapping a row copies the product's fields into a ProductItem and hands it to
 * OrderDetailManager.showProDetail. The adapter inflates and reuses rows, and ViewHolder.fillData
 * fills each row from its ProdInfo.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.manager.ordermanager.OrderDetailManager;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.wincrm.frame.mall.MallBaseAdapter;
import net.zenvotro.wincrm.frame.mall.MallBaseFragment;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.utils.StrUtils;

/**
 * 订单商品列表界面
 */
public class RetailSalerOrderDetailFragment extends MallBaseFragment {
    private ListView mListView;
    private ImageManager mImageManager;
    private List<ProdInfo> mProds;
    private OrderDeailListAdapter mListAdapter;
    private String mDealerId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_frgt_order_detail);
        mImageManager = ImageManager.getInstance();
        mProds = new ArrayList<>();
        // The list from the intent replaces the empty one created just before. It reaches the
        // adapter only after initViews has created mListAdapter.
        mProds =
                getIntent().getParcelableArrayListExtra("extra_prod_list");
        mDealerId = getIntent().getStringExtra("extra_dealer_id");
        // The dealer id is formatted into the RETAIL_ORDER_PROD_DETAIL_PAGE string and passed to
        // setPageInfo as the event text.
        String event =
                String.format(
                        getString(R.string.RETAIL_ORDER_PROD_DETAIL_PAGE), mDealerId);
        setPageInfo(
                "RETAIL_ORDER_PROD_DETAIL_PAGE", null, null, event);
        initTitleBar();
        initViews();
        mListAdapter.setDatas(mProds);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initTitleBar() {
        mTitleBarView.setTitle(getString(R.string.mall_prod_list));
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NaviEngine.doJumpBack(mActivity);
            }
        });
    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.listview);
        mListAdapter = new OrderDeailListAdapter(mActivity);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                // The position is used directly against mProds, which matches the adapter because
                // the same list was given to setDatas.
                ProdInfo info = mProds.get(position);
                ProductItem item = new ProductItem();
                // The HPH flag is set to false when there is no real dealer id. It is set to true
                // when there is a real dealer id and sonProd is "1". Otherwise it keeps
                // ProductItem's default.
                if (TextUtils.isEmpty(info.getRealDealerId())) {
                    item.setIsHph(false);
                } else if (info.getSonProd().equals("1")) {
                    item.setIsHph(true);
                }
                item.setAppShow(info.getAppShow());
                item.setSonProd(info.getSonProd());
                item.setProdId(info.getProdId());
                item.setRelDealerId(info.getRealDealerId());
                // The product code is stored as the item's sys number.
                item.setSysNo(info.getProdCode());
                item.setDetailUrl(info.getDetailUrl());
                item.setShowType(info.getShowType());
                OrderDetailManager.showProDetail(mActivity, item);
            }
        });
    }

    class OrderDeailListAdapter extends MallBaseAdapter<ProdInfo> {
        public OrderDeailListAdapter(Context context) {
            super(context);
        }

        protected View getConvertView() {
            return mInflater.inflate(R.layout.saler_item_order_detail_list, null);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // The first use of a row inflates it and caches its child views in a ViewHolder tag.
            // Later uses reuse the tag instead of searching again.
            if (convertView == null) {
                convertView = getConvertView();
                holder = new ViewHolder();
                holder.mIconImg = (ImageView) convertView.findViewById(R.id.item_img);
                holder.mNameTV = (TextView) convertView.findViewById(R.id.item_title);
                holder.mCountTV = (TextView) convertView.findViewById(R.id.item_count);
                holder.mPriceTV = (TextView) convertView.findViewById(R.id.item_price);
                holder.mPromotionLL = (LinearLayout) convertView.findViewById(R.id.promotion_layout);
                holder.mPromotionTV = (TextView) convertView.findViewById(R.id.promotion);
                holder.mPromotionTitleTV = (TextView) convertView.findViewById(R.id.promotion_title);
                holder.mMarketPriceTv = (TextView) convertView.findViewById(R.id.item_memberPrice);
                holder.mNextImg = (ImageView) convertView.findViewById(R.id.img_next);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ProdInfo model = getItem(position);
            holder.fillData(model);
            return convertView;
        }
    }

    private class ViewHolder {
        private ImageView mIconImg;
        private TextView mNameTV;
        private TextView mCountTV;
        private TextView mPriceTV;
        private LinearLayout mPromotionLL;
        private TextView mPromotionTV;
        private TextView mPromotionTitleTV;
        private ImageView mNextImg;
        private TextView mMarketPriceTv;

        public void fillData(ProdInfo info) {
            if (!TextUtils.isEmpty(info.getProdName())) {
                mNameTV.setText(info.getProdName());
            } else {
                mNameTV.setText("");
            }
            String price;
            // The member price must be a numeric string. Above zero, it is shown as the money
            // string plus two decimals, so 9.9 becomes "9.90" after the money string. Zero or
            // below leaves the price blank.
            Double realPrice = Double.parseDouble(info.getMemberPrice());
            if (realPrice > 0) {
                price = mActivity.getResources().getString(R.string.money) +
                        String.format("%1$.2f", realPrice);
                mPriceTV.setText(price);
            } else {
                mPriceTV.setText("");
            }
            // Cleared first because rows are reused, so a row without a market price shows nothing
            // from an earlier product.
            mMarketPriceTv.setText("");
            if (!TextUtils.isEmpty(info.getPrice())) {
                Double MarketPrice = Double.parseDouble(info.getPrice());
                // The market price is shown only when it is above the member price. For example, a
                // member price of 8 and a market price of 10 shows "10.00" struck through. The
                // strike flag is set whenever a market price exists, even if the text stays blank.
                if (MarketPrice > realPrice) {
                    price = mActivity.getResources().getString(R.string.money) +
                            String.format("%1$.2f", MarketPrice);
                    mMarketPriceTv.setText(price);
                }
                mMarketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mMarketPriceTv.getPaint().setAntiAlias(true);
            }

            // The arrow is hidden only when appShow is not "1" and either the real dealer id is
            // empty or sonProd is not "1". In every other case it is visible.
            if (!info.getAppShow().equals("1") &&
                    (TextUtils.isEmpty(info.getRealDealerId()) ||
                    !info.getSonProd().equals("1"))
                    ) {
                mNextImg.setVisibility(View.GONE);
            } else {
                mNextImg.setVisibility(View.VISIBLE);
            }

            // The count is shown with a multiplication sign, so 3 becomes "× 3".
            mCountTV.setText("× " + info.prodNum);
            // Cleared before loading, so a reused row does not show the previous product's image
            // while the new one loads, or when there is no URL.
            mIconImg.setImageBitmap(null);
            if (!TextUtils.isEmpty(info.getImageUrl())) {
                mImageManager.displayImage(info.getImageUrl(), mIconImg);
            }
            // Only the first gift's promotion name is used. StrUtils splits it into two parts. The
            // first part, or the retail_promotion string when that part is empty, becomes the tag,
            // and the second part becomes the title.
            if (null == info.getProdGifts() || info.getProdGifts().size() <= 0 || TextUtils.isEmpty(info.getProdGifts().get(0).getPromotionNameNew())) {
                mPromotionLL.setVisibility(View.GONE);
            } else {
                mPromotionLL.setVisibility(View.VISIBLE);
                String[] tip = StrUtils.getStrFromTip(info.getProdGifts().get(0).getPromotionNameNew());
                if (!TextUtils.isEmpty(tip[0])) {
                    mPromotionTV.setText(tip[0]);
                } else {
                    mPromotionTV.setText(mActivity.getString(R.string.retail_promotion));
                }
                mPromotionTitleTV.setText(tip[1]);
            }
        }
    }
}
