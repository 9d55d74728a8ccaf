/*
 * Adapts a list of order lines for a swipe list in one of two modes chosen by mState: 1 shows
 * read-only rows, other values show editable rows with count buttons. In read-only mode each row's
 * layout depends on its first unit price: zero gives the gift layout, anything else the normal
 * product layout. generateView inflates the layout and fillValues binds it. fillValues copies
 * mState and the HDHTHD flag into the item, wraps the view in a matching holder and lets the item
 * fill it. setM731Response must be called before the first bind, since the flag is read from that
 * response.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.zenvotro.component.protocol.p7xx.model.M731Response;
import net.zenvotro.wincrm.frame.common.fcactivity.adapter.SwipeAdapter;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailDealerOrderInfoAdapter extends SwipeAdapter {
    public M731Response mM731Response;
    /**
     * 1 selects the read-only layouts by view type; any other value selects the edit layout and
     * ViewHolderFinish for every row. fillValues copies it into each item on every bind.
     */
    public int mState = 1;
    /**
     * Null counts as empty in getCount, but getItem and fillValues index it directly and need it
     * set.
     */
    public ArrayList<RetailDealerOrderInfoItem> mArrayList;
    private Context mContext;
    private final LayoutInflater mFactory;

    /**
     * Must cover every value getItemViewType returns for the 0 and 1 cases, so the list keeps
     * separate recycling pools for product and gift rows.
     */
    private static final int ITEM_TYPE_COUNT = 2;
    private static final int VALUE_PROD = 0;
    private static final int VALUE_PROD_GIFT = 1;

    public RetailDealerOrderInfoAdapter(Context context) {
        this.mFactory = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up after the next
     * refresh.
     */
    public void setArrayList(ArrayList<RetailDealerOrderInfoItem> arrayList) {
        this.mArrayList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list; it only has to be set before fillValues runs, because isHdhthd
     * reads orderSource from it.
     */
    public void setM731Response(M731Response response) {
        this.mM731Response = response;
    }

    @Override
    public int getCount() {
        return this.mArrayList == null ? 0 : this.mArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The SwipeAdapter default stays in place when the list is null or the item has no units.
        int result = super.getItemViewType(position);
        if (mArrayList != null) {
            RetailDealerOrderInfoItem item = mArrayList.get(position);
            if (item.prodUnity != null && item.prodUnity.size() > 0) {
                // 获得第一价格
                String price = item.prodUnity.get(0).unitPrice;
                if (!TextUtils.isEmpty(price)) {
                    // Float.parseFloat throws NumberFormatException on text that is not a number.
                    // For example "0.00" parses to 0 and gives VALUE_PROD_GIFT, "12.5" gives
                    // VALUE_PROD, and an empty price also gives VALUE_PROD.
                    float priceValue = Float.parseFloat(price);
                    if (priceValue == 0) {
                        result = VALUE_PROD_GIFT;
                    } else {
                        result = VALUE_PROD;
                    }
                } else {
                    result = VALUE_PROD;
                }
            }
        }
        return result;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        View retView = null;
        // In edit mode the view type is ignored, so product and gift rows share one layout.
        if (mState != 1) {
            retView = this.mFactory.inflate(R.layout.saler_item_orderedit_ware, null);
        } else {
            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case VALUE_PROD:
                    retView = this.mFactory.inflate(R.layout.saler_item_orderinfo_ware, null);
                    break;
                case VALUE_PROD_GIFT:
                    retView = this.mFactory.inflate(R.layout.saler_item_gift_ware, null);
                    break;
                // Leaves retView null when getItemViewType returns the inherited value, which
                // happens for items with no units.
                default:
                    break;
            }

        }
        return retView;
    }

    /**
     * Throws NullPointerException if setM731Response has not been called. The order source must
     * equal "HDHTHD" exactly.
     */
    private boolean isHdhthd() {
        return TextUtils.equals(mM731Response.orderSource, "HDHTHD");
    }

    @Override
    public void fillValues(int position, View convertView) {
        RetailDealerOrderInfoItem item = mArrayList.get(position);
        // Both fields are set before setView, because the read-only setView decides from isHdhthd
        // whether to show prices.
        item.mState = this.mState;
        item.isHdhthd = isHdhthd();
        if (this.mState != 1) {
            // A new holder is built on every bind, so the findViewById lookups run each time
            // instead of being cached on the view.
            item.setView(new RetailDealerOrderInfoAdapter.ViewHolderFinish(convertView));
        } else {
            // The context lets the item read the currency string for the struck-through price.
            item.setView(new RetailDealerOrderInfoAdapter.ViewHolder(convertView), mContext);
        }
    }

    /**
     * Holds the views of the read-only product and gift layouts, found once by id when it is built
     * and then written by the item's two-argument setView.
     */
    public class ViewHolder {
        public ImageView mImage;
        public TextView mNameTextView;
        public LinearLayout mPriceOneLL;
        public LinearLayout mPriceTwoLL;
        public TextView mPriceOneTextView;
        public TextView mMoneySymbolTextView;
        public TextView mPriceTwoTextView;
        public TextView mNumberOneTextView;
        public TextView mNumberTwoTextView;
        public TextView mUnitOneTextView;
        public TextView mUnitTwoTextView;
        public LinearLayout mDeleteLinearLayout;
        public TextView memberPriceTv;
        public ImageView nextImg;
        public View mPromotionLayout;
        public TextView mPromotionView;
        public TextView mPromotionTitle;

        public ViewHolder(View view) {
            this.mImage = (ImageView) view.findViewById(R.id.ware_imageview);
            this.mNameTextView = (TextView) view.findViewById(R.id.name_textview);
            this.mPriceOneLL = (LinearLayout) view.findViewById(R.id.price_one_ll);
            this.mPriceTwoLL = (LinearLayout) view.findViewById(R.id.price_two_ll);
            this.mPriceOneTextView = (TextView) view.findViewById(R.id.price_one_textview);
            this.mMoneySymbolTextView = (TextView) view.findViewById(R.id.tv_money_symbol);
            this.mPriceTwoTextView = (TextView) view.findViewById(R.id.price_two_textview);
            this.mNumberOneTextView = (TextView) view.findViewById(R.id.number_one_textview);
            this.mNumberTwoTextView = (TextView) view.findViewById(R.id.number_two_textview);
            this.mUnitOneTextView = (TextView) view.findViewById(R.id.unit_one_textview);
            this.mUnitTwoTextView = (TextView) view.findViewById(R.id.unit_two_textview);
            this.mDeleteLinearLayout = (LinearLayout) view.findViewById(R.id.delete);
            this.memberPriceTv = (TextView) view.findViewById(R.id.tv_memberprice);
            this.nextImg = (ImageView) view.findViewById(R.id.img_next);
            this.mPromotionLayout = view.findViewById(R.id.retail_order_info_promotion_layout);
            this.mPromotionView = (TextView) view.findViewById(R.id.retail_order_info_promotion_title);
            this.mPromotionTitle = (TextView) view.findViewById(R.id.retail_order_info_promotion_img);
        }
    }

    /**
     * Holds the views of the edit layout: two count rows, each with its own decrease and increase
     * buttons, plus the delete area and the promotion block.
     */
    public class ViewHolderFinish {
        public ImageView mImage;
        public LinearLayout mDeleteLinearLayout;
        public LinearLayout mCountOneLL;
        public LinearLayout mCountTwoLL;
        public ImageButton mDecreaseOneImageButton;
        public ImageButton mIncreaseOneImageButton;
        public TextView mPriceOneTextView;
        public TextView mMoneySymbolTextView;
        public TextView mCountOneTextView;
        public ImageButton mDecreaseTwoImageButton;
        public ImageButton mIncreaseTwoImageButton;
        public TextView mCountTwoTextView;
        public View mPromotionLayout;
        public TextView mPromotionView;
        public TextView mPromotionTitle;

        public ViewHolderFinish(View view) {
            this.mImage = (ImageView) view.findViewById(R.id.ware_imageview);
            this.mDeleteLinearLayout = (LinearLayout) view.findViewById(R.id.delete);
            this.mCountOneLL = (LinearLayout) view.findViewById(R.id.count_one_ll);
            this.mCountTwoLL = (LinearLayout) view.findViewById(R.id.count_two_ll);
            this.mDecreaseOneImageButton = (ImageButton) view.findViewById(R.id.btn_decrease_one);
            this.mIncreaseOneImageButton = (ImageButton) view.findViewById(R.id.btn_increase_one);
            this.mPriceOneTextView = (TextView) view.findViewById(R.id.price_one_textview);
            this.mMoneySymbolTextView = (TextView) view.findViewById(R.id.tv_money_symbol);
            this.mCountOneTextView = (TextView) view.findViewById(R.id.tv_count_one);
            this.mDecreaseTwoImageButton = (ImageButton) view.findViewById(R.id.btn_decrease_two);
            this.mIncreaseTwoImageButton = (ImageButton) view.findViewById(R.id.btn_increase_two);
            this.mCountTwoTextView = (TextView) view.findViewById(R.id.tv_count_two);
            this.mPromotionLayout = view.findViewById(R.id.retail_order_info_promotion_layout);
            this.mPromotionView = (TextView) view.findViewById(R.id.retail_order_info_promotion_title);
            this.mPromotionTitle = (TextView) view.findViewById(R.id.retail_order_info_promotion_img);
        }
    }
}
