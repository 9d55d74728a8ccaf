/*
 * Binds product search results: the image, the name, an optional promotion line, two prices and an
 * add-to-cart button. The price type decides whether prices appear at all. The price strings are
 * parsed and formatted into the currency string resource. The add button reports the bound product
 * to the listener set by setClickAddProdBtnListener.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter.prodsearch;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.protocol.prodsearch.model.WinProdInfoEntity;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.utils.UtilsNumber;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

import fenvitra.net.zenvotro.wincrm.R;

public class ProdSearchListAdapter extends BaseRecyclerAdapter<ProdSearchListAdapter.ProdSearchItemVH, WinProdInfoEntity> {

    private Context mContext;

    private IClickAddProdBtn mClickAddProdBtnListener;

    public ProdSearchListAdapter(Context context, List<WinProdInfoEntity> dataList) {
        super(dataList);
        this.mContext = context;
    }

    public void setClickAddProdBtnListener(IClickAddProdBtn searchProdListener) {
        this.mClickAddProdBtnListener = searchProdListener;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, final WinProdInfoEntity data) {
        ProdSearchItemVH itemVH = (ProdSearchItemVH) holder;
        ImageManager.getInstance().displayImage(data.getProdSmallImgUrl(), itemVH.mProdImgView);
        itemVH.mProdNameTv.setText(data.getProdName());
        // The promotion line appears only for a non-empty string, and null or empty hides it; both
        // branches set visibility because holders are recycled.
        String promotion = data.getProdPromotion();
        if (!TextUtils.isEmpty(promotion)) {
            itemVH.mProdPromotionsTv.setText(promotion);
            itemVH.mProdPromotionsTv.setVisibility(View.VISIBLE);
        } else {
            itemVH.mProdPromotionsTv.setVisibility(View.GONE);
        }
        // Any non-zero price type shows both price views, even when a price string is empty, in
        // which case that view shows no text.
        int priceType = data.getPriceType();
        if (0 != priceType) {// 0 不显示价格信息
            itemVH.mProdDiscountPriceTv.setVisibility(View.VISIBLE);
            itemVH.mProdMarketPriceTv.setVisibility(View.VISIBLE);
            String memberPrice = data.getMemberPrice();// 会员价
            String marketPrice = data.getMarketPrice();// 市场价
            if (!TextUtils.isEmpty(memberPrice)) {// 会员价
                // The price string is parsed with Double.valueOf, so a non-numeric value throws
                // NumberFormatException. For "12.5", the value 12.5 is formatted by
                // UtilsNumber.formatMoneyTwo and the result is filled into saler_payment_yuan.
                itemVH.mProdDiscountPriceTv.setText(mContext.getString(R.string.saler_payment_yuan,
                        UtilsNumber.formatMoneyTwo(Double.valueOf(memberPrice))));
            } else {
                itemVH.mProdDiscountPriceTv.setText("");
            }
            if (!TextUtils.isEmpty(marketPrice)) {// 市场价
                itemVH.mProdMarketPriceTv.setText(mContext.getString(R.string.saler_payment_yuan,
                        UtilsNumber.formatMoneyTwo(Double.valueOf(marketPrice))));
                // setFlags replaces every paint flag of the market price view with anti-aliasing
                // plus strike-through, so the market price is drawn crossed out beside the member
                // price.
                itemVH.mProdMarketPriceTv.getPaint().setFlags(
                        Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);// 添加删除线
            } else {
                itemVH.mProdMarketPriceTv.setText("");
            }
        } else {
            itemVH.mProdDiscountPriceTv.setVisibility(View.GONE);
            itemVH.mProdMarketPriceTv.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, so the button reports the product of the row it
        // currently shows, captured through the final data parameter. The interface listener must
        // already be set when the button is clicked.
        itemVH.mProdAddCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickAddProdBtnListener.clickAddProdBtn(data);
            }
        });

    }

    @Override
    public ProdSearchItemVH createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.saler_frgt_prod_search_info_item, parent, false);
        ProdSearchItemVH itemVH = new ProdSearchItemVH(view);
        return itemVH;
    }

    public class ProdSearchItemVH extends BaseRecyclerViewHolder {
        private ImageView mProdImgView;
        private TextView mProdNameTv;
        private TextView mProdPromotionsTv;
        private TextView mProdDiscountPriceTv;
        private TextView mProdMarketPriceTv;
        private Button mProdAddCartBtn;

        public ProdSearchItemVH(View itemView) {
            super(itemView);
            mProdImgView = (ImageView) findView(R.id.iv_prod_img);
            mProdNameTv = (TextView) findView(R.id.tv_prod_name);
            mProdPromotionsTv = (TextView) findView(R.id.tv_prod_promotions);
            mProdDiscountPriceTv = (TextView) findView(R.id.tv_prod_discount_price);
            mProdMarketPriceTv = (TextView) findView(R.id.tv_prod_market_price);
            mProdAddCartBtn = (Button) findView(R.id.btn_add_cart);
        }
    }

    public interface IClickAddProdBtn {
        public void clickAddProdBtn(WinProdInfoEntity winProdInfoEntity);
    }

}
