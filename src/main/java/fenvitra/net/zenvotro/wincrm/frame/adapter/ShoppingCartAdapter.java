/*
 * Lays out a shopping cart grouped by dealer in a RecyclerView with sticky section headers.
 * setInfoList flattens the groups into one product list for the rows and one dealer list for the
 * headers. getSortType maps a flat row position back to its group index, and that index serves
 * both as the header id and as the index into the dealer list. Each header shows the dealer name,
 * check state, either a recommend label or the dealer block, and a distribution status. That
 * status comes from comparing the checked products' total with the dealer's minimum order amount.
 * Rows hand rendering to a product info view and pass long clicks to an optional listener.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.DealerInfo;
import net.zenvotro.component.protocol.datamodle.ProdClass;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.utils.UtilsCollections;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.view.RetailSalerProductInfoView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * 购物车列表
 *
 */
public class ShoppingCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
      implements StickyRecyclerHeadersAdapter {
    private Activity mActivity;

    /**
     * Fetched once in the constructor. If it is null, rows are bound with a null customer id.
     */
    private IWinUserInfo mUserInfo;

    public ShoppingCartAdapter(List<ProdClass> dataList, Activity activity,
            RetailSalerProductInfoView.IUpdatePriceListener listener) {
        this.mDataList = dataList;
        this.mActivity = activity;
        mUserInfo = WinUserManagerHelper.getUserManager(mActivity).getUserInfo();
        mListener = listener;
        // Builds the flat row and header lists before the first layout and also notifies the
        // adapter.
        setInfoList(mDataList);
    }

    /** 长按监听 **/
    private IOnItemLongClickListener mItemLongListener;

    public void setItemLongListener(IOnItemLongClickListener itemLongListener) {
        mItemLongListener = itemLongListener;
    }

    public interface IOnItemLongClickListener {
        boolean onItemLongClick(View view, int position, long key);
    }

    private List<ProdClass> mDataList;
    private RetailSalerProductInfoView.IUpdatePriceListener mListener;

    /**
     * Holds one header entry per group, in group order, indexed by the value getSortType returns.
     */
    private List<DealerInfo> mDealerInfoList = new ArrayList<>();

    /**
     * Holds the products of every group concatenated in group order. Its size is the row count.
     */
    private List<ProdInfo> mProdInfoList = new ArrayList<>();

    /**
     * Flattens the groups. Every product becomes one row, and every group gives one header entry
     * at the same index as the group. A null or empty list clears all rows and headers.
     */
    public void setInfoList(List<ProdClass> prodClassList) {
        this.mDataList = prodClassList;
        mProdInfoList.clear();
        mDealerInfoList.clear();
        if (!UtilsCollections.isEmpty(prodClassList)) {
            for (int i = 0; i < prodClassList.size(); i++) {
                if (mProdInfoList != null) {
                    mProdInfoList.addAll(prodClassList.get(i).getProdInfos());
                }
                if (mDealerInfoList != null) {
                    mDealerInfoList.add(prodClassList.get(i).getDealerInfo());
                }

            }
        }
        // Rebinds everything, because both the row count and the group boundaries may have
        // changed.
        notifyDataSetChanged();
    }

    public List<ProdInfo> getProdInfoList() {
        return mProdInfoList;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows of the same group share one header id, which is what makes them share one sticky
        // header.
        return getSortType(position);
    }

    /**
     * Walks the groups and adds each group's product count to sum. sort ends up as the number of
     * groups starting at or before position, minus one. Example with groups of sizes 2 and 3:
     * positions 0 and 1 give 0; position 2 gives 1, because sum has reached 2 before the second
     * step; position 4 also gives 1. An empty group list returns -1.
     */
    public int getSortType(int position) {
        int sort = -1;
        // 按每个分组的商品数累加，找到 position 所在分组的下标
        for (int i = 0, sum = 0; i < mDataList.size() && position >= sum; sum += mDataList.get(i).getProdInfos().size(), i++) {
            sort++;
        }
        return sort;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saler_item_prod_header_layout, parent, false);
        return new HeaderViewHoler(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The group index selects the dealer here, and the same index picks the ProdClass passed
        // to checkDealerDis below.
        final DealerInfo sInfo = mDealerInfoList.get(getSortType(position));
        HeaderViewHoler viewHoler = (HeaderViewHoler) holder;
        viewHoler.mDealerName.setText(sInfo.getDealername());
        viewHoler.mCheckBox.setChecked(sInfo.isIsCheck());
        /**判断是否有推荐*/
        if (sInfo.isIsRecommend()) {
            viewHoler.mRecommendTV.setVisibility(View.VISIBLE);
            viewHoler.mDealerLL.setVisibility(View.GONE);
        } else {
            viewHoler.mRecommendTV.setVisibility(View.GONE);
            viewHoler.mDealerLL.setVisibility(View.VISIBLE);
        }
        /**判断是否分销*/
        String money = checkDealerDis(mDataList.get(getSortType(position)));
        if(money.equals("-1")){
            viewHoler.mDealerStatus.setVisibility(View.GONE);
        }else if(money.equals("0")){//可以分销
            viewHoler.mDealerStatus.setVisibility(View.VISIBLE);
            viewHoler.mDealerStatus.setText(mActivity.getResources().getString(R.string.saler_shoppingcard_get));
            viewHoler.mDealerStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.C3));
        }else{//凑单
            viewHoler.mDealerStatus.setVisibility(View.VISIBLE);
            viewHoler.mDealerStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.C12));
            String content = String.format(mActivity.getResources().getString(R.string.saler_shoppingcard_unget),sInfo.getDistributionDiff());
            SpannableStringBuilder style=new SpannableStringBuilder(content);
            // The colored span runs from index 2 to 2 plus the diff length, so it relies on the
            // amount starting at index 2 of the formatted text. For example, a diff of "12.50"
            // colors indices 2 to 7.
            int end = sInfo.getDistributionDiff().length()+2;
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.C3)),2,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHoler.mDealerStatus.setText(style);
        }
    }

    /**
     * 获取分销状态
     * @param prodClass
     * @return
     */
    private String checkDealerDis(ProdClass prodClass) {
        // Sums member price times quantity for products whose lock state is checked and whose
        // stock status string compares at or above "0". For example, checked items at 10.00 x 2
        // and 5.50 x 1 give 25.5.
        Double money = 0.0;
        for (ProdInfo info : prodClass.getProdInfos()) {
            if (info.isCheckLocakState() && info.getStockStatus().compareTo("0") > -1) {
                money += Double.parseDouble(info.getMemberPrice()) * info.getProdNum();
            }
        }
        String s = "-1";
        // With no minimum order amount, the status stays "-1" and the stored diff is left
        // unchanged.
        if (!TextUtils.isEmpty(prodClass.getDealerInfo().getMinOrderAmount())) {
            Double minOrderMoney = Double.parseDouble(prodClass.getDealerInfo().getMinOrderAmount());
            // If nothing is checked, no status is shown, even when a minimum exists.
            if (money == 0) {
                prodClass.getDealerInfo().setDistributionDiff("-1");
                return "-1";
            }
            if (money >= minOrderMoney) {//可以分销
                prodClass.getDealerInfo().setDistributionDiff("0");
                return "0";
            }
            //凑单
            s = String.format("%1$.2f", minOrderMoney - money);
            prodClass.getDealerInfo().setDistributionDiff(s);
        }
        return s;
    }

    @Override
    public int getItemCount() {
        // Counts product rows only; headers are not counted as items here.
        return mProdInfoList.size();
    }


    private class HeaderViewHoler extends RecyclerView.ViewHolder {

        private LinearLayout mDealerLL;
        private CheckBox mCheckBox;
        private TextView mDealerName;
        private TextView mDealerStatus;
        private TextView mRecommendTV;//推荐标题

        public HeaderViewHoler(View itemView) {
            super(itemView);

            mDealerLL = (LinearLayout) itemView.findViewById(R.id.ll_dealer);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.dealer_checkbox);
            mDealerName = (TextView) itemView.findViewById(R.id.tv_title);
            mDealerStatus = (TextView) itemView.findViewById(R.id.tv_dealer_status);
            mRecommendTV = (TextView) itemView.findViewById(R.id.tv_recommend);
        }
    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saler_item_prod_list_layout, parent, false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ProdInfo item = mProdInfoList.get(position);
        final ViewHoler sViewHoler = (ViewHoler) holder;
        // The price listener is set before fillData on every bind, so a recycled view always
        // reports to this adapter's listener.
        sViewHoler.mRetailSalerProductInfoView.lsetUpdatePriceListener(mListener);
        sViewHoler.mRetailSalerProductInfoView.fillData(item, item.getDealId(),
                mUserInfo == null ? null : mUserInfo.getString("customerId"));
        // The listener is replaced on each bind so it captures this row's position. Returning
        // false leaves the long click unconsumed, so other handling still runs.
        sViewHoler.mRetailSalerProductInfoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mItemLongListener != null) {
                    mItemLongListener.onItemLongClick(view, position, sViewHoler.mRetailSalerProductInfoView.getId());
                }
                return false;
            }
        });
    }

    public class ViewHoler extends RecyclerView.ViewHolder {
        private RetailSalerProductInfoView mRetailSalerProductInfoView;

        public ViewHoler(View itemView) {
            super(itemView);
            mRetailSalerProductInfoView = (RetailSalerProductInfoView) itemView.findViewById(R.id.retailSalerProductInfoView);

        }

        public void fillData(ProdInfo item) {
            mRetailSalerProductInfoView.fillData(item, item.getDealId(),
                    mUserInfo == null ? null : mUserInfo.getId());
        }
    }

}
