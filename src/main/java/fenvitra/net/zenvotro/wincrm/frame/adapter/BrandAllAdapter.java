/*
 * Lists brand names from M399BrandAllResponse items in a RecyclerView and highlights one selected
 * row. mSelectedPosition is set from outside or by a tap, and it picks the highlight colours in
 * the two-argument onBindViewHolder. A tap records the row and then calls the listener.
 * setDataSource replaces the list and redraws all rows.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.protocol.p3xx.model.M399BrandAllResponse;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

import fenvitra.net.zenvotro.wincrm.R;

public class BrandAllAdapter extends BaseRecyclerAdapter {
    /**
     * -1 means no row is selected, so every row uses the plain style until a position is set.
     */
    private int mSelectedPosition = -1;
    private Activity mActivity;
    private IItemClickListener mListener;
    public BrandAllAdapter(List<M399BrandAllResponse> dataList, Activity activity, IItemClickListener listener) {
        super(dataList);
        mActivity = activity;
        mListener = listener;
    }

    /**
     * Only stores the index. Rows keep their old colours until the caller refreshes them.
     */
    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

    public void setDataSource(List<M399BrandAllResponse> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    /**
     * Left empty because this adapter binds rows in the overload below, which overrides the
     * RecyclerView method directly.
     */
    @Override public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, Object data) {

    }

    @Override public BaseRecyclerViewHolder
    createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.saler_item_brand_all, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        M399BrandAllResponse brand = (M399BrandAllResponse) mDataList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mNameTV.setText(brand.getName());
        if (position == mSelectedPosition) {
            viewHolder.mNameTV.setTextColor(ContextCompat.getColor(mActivity, R.color.C0));
            viewHolder.mNameTV.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.C14));
        } else {
            viewHolder.mNameTV.setTextColor(ContextCompat.getColor(mActivity, R.color.C11));
            viewHolder.mNameTV.setBackgroundResource(R.drawable.saler_shape_bg_brand);
        }
        // The tag carries the row index, so the click handler reads the position from the view it
        // fired on.
        viewHolder.mNameTV.setTag(position);
        viewHolder.mNameTV.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                int index = (int) view.getTag();
                // Records the new selection without notifying the adapter. The old and new rows
                // repaint only when the listener or a later bind refreshes them.
                mSelectedPosition = index;
                if (mListener != null) {
                    mListener.itemClick(index);
                }
            }
        });
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        private TextView mNameTV = (TextView) findView(R.id.tv_name);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface IItemClickListener {
        void itemClick(int position);
    }
}
