/*
 * Shows one list row for each DistriResult in the given M883RecordsDistribution, putting the
 * distribution description and product name into two TextViews of an inflated row layout. Row
 * views are reused through a ViewHolder stored as the view's tag.
 */
package net.zenvotro.component.poi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.zenvotro.component.location.R;
import net.zenvotro.component.protocol.datamodle.DistriResult;
import net.zenvotro.component.protocol.datamodle.M883RecordsDistribution;

/**
 * This is adapter for distribution info.
 */

public class DistributionAdapter extends BaseAdapter {

    private Context mContext;
    private M883RecordsDistribution mDistribution;

    public DistributionAdapter(Context context, M883RecordsDistribution results) {
        this.mContext = context;
        this.mDistribution = results;
    }

    @Override
    public int getCount() {
        // Reads result directly, so the distribution object and its result list must be non-null.
        return mDistribution.result.size();
    }

    @Override
    public Object getItem(int i) {
        return mDistribution.result.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder tag; only new rows inflate and look up
        // views.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.gaode_item_store_opration, null);
            holder.mDistribution = (TextView) view.findViewById(R.id.tv_distribution);
            holder.mDistributionBrand = (TextView) view.findViewById(R.id.tv_distribution_brand);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        DistriResult result = (DistriResult) getItem(i);

        holder.mDistribution.setText(result.distributionDesc);
        holder.mDistributionBrand.setText(result.productName);
        return view;
    }

    /**
     * Caches the two TextViews so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        private TextView mDistribution;
        private TextView mDistributionBrand;
    }
}
