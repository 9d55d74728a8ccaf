/*
 * Binds dealer search results, showing each dealer's name and, only when a promotion description
 * is present, a promotion row with that text.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter.prodsearch;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.protocol.prodsearch.model.WinDealerSearchEntity;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

import fenvitra.net.zenvotro.wincrm.R;

public class DealerSearchListAdapter extends BaseRecyclerAdapter<DealerSearchListAdapter.ViewHolder, WinDealerSearchEntity> {

    public DealerSearchListAdapter(List<WinDealerSearchEntity> dataList) {
        super(dataList);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, WinDealerSearchEntity data) {
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.mDealerNameTex.setText(data.getDealerName());
        // TextUtils.isEmpty treats null and the empty string alike, so either one hides the
        // promotion row. Visibility is set in both branches because a recycled holder may have
        // been shown or hidden for an earlier dealer.
        if (TextUtils.isEmpty(data.getPromotionDesc())) {
            viewHolder.mPromotionLin.setVisibility(View.GONE);
        } else {
            viewHolder.mPromotionLin.setVisibility(View.VISIBLE);
            viewHolder.mPromotionDescTex.setText(data.getPromotionDesc());
        }

    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.saler_item_search_dealer, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        public TextView mDealerNameTex;
        public LinearLayout mPromotionLin;
        public TextView mPromotionDescTex;
        public LinearLayout mContainerLin;

        /**
         * Looks up the row's views once, when the holder is created. The three views used in
         * binding must exist in saler_item_search_dealer, or binding throws NullPointerException.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mDealerNameTex = (TextView) itemView.findViewById(R.id.dealer_name);
            mPromotionLin = (LinearLayout) itemView.findViewById(R.id.promotion_container);
            mPromotionDescTex = (TextView) itemView.findViewById(R.id.promotion_desc);
            mContainerLin = (LinearLayout) itemView.findViewById(R.id.container);
        }
    }
}
