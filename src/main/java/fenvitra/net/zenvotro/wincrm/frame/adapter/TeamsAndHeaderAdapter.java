/*
 * setCategoryList copies every category's products, in category order, into one flat list that the
 * RecyclerView shows. getSortType maps a flat position back to its category index. That index
 * serves both as the sticky-header id and as the lookup for the header's name. Each product row is
 * filled by a SalerNewProductInfoView with the dealer id, the current user's id, the shared cart
 * map, the price listener and the mIsHph flag.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.fragment.Category;
import fenvitra.net.zenvotro.wincrm.frame.view.SalerNewProductInfoView;

/**
 * 品牌商品页右侧的分组商品列表。各分组的商品按分组顺序排成一列，每组一个吸顶的组头（分组名称）。
 */
public class TeamsAndHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private String mDealerId;
    /**
     * Passed to every row's product view; the adapter itself never reads it.
     */
    private HashMap<String, ProdInfo> mNeedToCart;
    private List<Category> mCategoryList = new ArrayList<>();
    /**
     * Positions in this list are the adapter positions; it is rebuilt by setCategoryList.
     */
    private List<ProductItem> mProductList = new ArrayList<>();
    private SalerNewProductInfoView.IUpdateListener mListener;
    private boolean mIsHph = false;

    public TeamsAndHeaderAdapter(Context context, String dealerId, HashMap<String, ProdInfo> needToCart) {
        mContext = context;
        mDealerId = dealerId;
        mNeedToCart = needToCart;
    }

    public void setUpdatePriceListener(SalerNewProductInfoView.IUpdateListener listener) {
        mListener = listener;
    }

    public void setIsHph(boolean isHph) {
        mIsHph = isHph;
    }

    /**
     * 把各分组的商品依次展开成一列
     */
    public void setCategoryList(List<Category> categoryList) {
        mCategoryList = categoryList;
        // Cleared first so that a repeated call replaces the products instead of appending to
        // them; a null list leaves it empty.
        mProductList.clear();
        if (categoryList != null) {
            for (Category category : categoryList) {
                mProductList.addAll(category.getTeamList());
            }
        }
        notifyDataSetChanged();
    }

    public List<Category> getCategoryList() {
        return mCategoryList;
    }

    /**
     * 商品所在分组的下标。例如分组商品数 3、2 时，位置 0-2 为 0，位置 3-4 为 1；没有分组时为 -1。
     */
    public int getSortType(int position) {
        int sort = -1;
        int sum = 0;
        // Trace for group sizes 3, 0, 2 at position 3. i=0 adds 3 (sum 3, sort 0). 3>=3, so i=1
        // adds 0 (sum 3, sort 1). 3>=3 again, so i=2 adds 2 (sum 5, sort 2). The result is group
        // 2, and the empty group never gets a header.
        for (int i = 0; i < mCategoryList.size() && position >= sum; i++) {
            sum += mCategoryList.get(i).getTeamList().size();
            sort++;
        }
        return sort;
    }

    @Override
    public long getHeaderId(int position) {
        // Adjacent rows with the same id share one header; a new sticky header starts where the id
        // changes, at each group boundary.
        return getSortType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header is a TextView built in code, with no layout file; HeaderViewHolder keeps the
        // view itself as its title.
        TextView header = new TextView(mContext);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                mContext.getResources().getDisplayMetrics());
        header.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(padding, padding, padding, padding);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        header.setTextColor(ContextCompat.getColor(mContext, R.color.c_222222));
        header.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_f4f5f7));
        return new HeaderViewHolder(header);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Finds the header's group by the same getSortType walk used for the header id, so the
        // name matches the rows beneath it.
        Category category = mCategoryList.get(getSortType(position));
        ((HeaderViewHolder) holder).mTitle.setText(category.getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All product rows use one layout, so viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saler_item_new_products_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).fillData(mProductList.get(position));
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView;
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private SalerNewProductInfoView mProductInfoView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mProductInfoView = (SalerNewProductInfoView) itemView.findViewById(R.id.retailSalerProductInfoView);
        }

        public void fillData(ProductItem item) {
            // User info is fetched on every bind; with no user present a null id is passed on.
            IWinUserInfo userInfo = WinUserManagerHelper.getUserManager(mContext).getUserInfo();
            // These are set on every bind rather than at creation, so a listener or flag changed
            // later still reaches recycled rows.
            mProductInfoView.lsetUpdatePriceListener(mListener);
            mProductInfoView.setNeedToCart(mNeedToCart);
            mProductInfoView.setIsHph(mIsHph);
            mProductInfoView.fillData(item, mDealerId, userInfo == null ? null : userInfo.getId());
        }
    }
}
