/*
 * Binds product items in a recycler list, each row showing image, name, a price with its integer
 * part enlarged, dealer name and an optional more-dealers link. All rows share one click listener
 * that reads the ProductItem from the clicked view's tag and passes cart adds or more-dealer
 * requests to the ProdFilterPresent given at construction.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsStringSpannable;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.presenter.ProdFilterPresent;

public class ProdFilterAdapter extends BaseRecyclerAdapter<ProdFilterAdapter.ViewHolder, ProductItem> {

    private ImageManager mImageManager;

    private ProdFilterPresent mPresent;

    public ProdFilterAdapter(ProdFilterPresent present, List<ProductItem> dataList) {
        super(dataList);
        mPresent = present;
        mImageManager = ImageManager.getInstance();
    }

    @Override
    public ProdFilterAdapter.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflates with the application context instead of the given inflater, attaching parent
        // layout params without adding the view.
        View view = LayoutInflater.from(WinBase.getApplicationContext()).inflate(R.layout.saler_item_kind_prod_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter<ProdFilterAdapter.ViewHolder, ProductItem>.BaseRecyclerViewHolder holder, int position, ProductItem data) {
        ViewHolder vh = (ViewHolder) holder;
        vh.fillData(data);
    }

    /**
     * Position 0 counts as header only while a header view is set and not GONE.
     */
    public boolean isHeader(int position) {
        return getHeaderView() != null && getHeaderView().getVisibility() != View.GONE && position == 0;
    }

    class ViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        private ImageView mImage;
        private TextView mName;
        private TextView mPrice;
        private ImageView mProdCart;
        private TextView mDealerName;
        private TextView mMoreDealer;

        public ViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) findView(R.id.item_brand_bg);
            mName = (TextView) findView(R.id.tv_prod_name);
            mPrice = (TextView) findView(R.id.prod_price);
            mProdCart = (ImageView) findView(R.id.prod_cart);
            mDealerName = (TextView) findView(R.id.tv_dealer_name);
            mMoreDealer = (TextView) findView(R.id.tv_more_dealer);
            // Makes the image square at three tenths of screen width, multiplying before dividing;
            // a 1080 px screen gives 3240 / 10 = 324 px.
            ViewGroup.LayoutParams params = mImage.getLayoutParams();
            params.width = UtilsScreen.getScreenWidth(WinBase.getApplicationContext()) * 3 / 10;
            params.height = UtilsScreen.getScreenWidth(WinBase.getApplicationContext()) * 3 / 10;
            mImage.setLayoutParams(params);
        }

        public void fillData(ProductItem data) {
            mName.setText(data.getProdNameZh() + "\n");
            mImageManager.displayImage(data.getProdSmallImgUrl(), mImage);
            mProdCart.setTag(data);
            // Float.valueOf throws if the price string is not a number; the format uses the
            // default locale.
            String price = String.format("¥%1$.2f", Float.valueOf(data.getProdPrice()));
            int index = price.indexOf(".");
            // With "¥12.50" the dot is at 3, so characters 1 to 3, the "12", get size 18; if no
            // dot is found (index -1, such as with a comma decimal separator) the span runs to the
            // end.
            if (index < 1) {
                index = price.length();
            }
            SpannableStringBuilder ssb = UtilsStringSpannable.setStrSize(price, 18, 1, index);
            mPrice.setText(ssb);
            mDealerName.setText(data.getPoiName());
            if (data.isMoreDealer()) {
                mMoreDealer.setVisibility(View.VISIBLE);
            } else {
                mMoreDealer.setVisibility(View.GONE);
            }
            // Tags hold the item so the shared click listener can tell which product a click
            // belongs to.
            mMoreDealer.setTag(data);
            mMoreDealer.setOnClickListener(mClickListener);
            mProdCart.setOnClickListener(mClickListener);
            itemView.setTag(data);
        }
    }

    /**
     * Picks the action by view id; views tagged with no item are ignored.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ProductItem item = (ProductItem) v.getTag();
            if (item != null) {
                if(v.getId() == R.id.prod_cart) {
                    mPresent.addProdToShoppingCart(item);
                } else if(v.getId() == R.id.tv_more_dealer) {
                    mPresent.getMoreDealer(item.getProdId());
                }
            }
        }
    };
}
