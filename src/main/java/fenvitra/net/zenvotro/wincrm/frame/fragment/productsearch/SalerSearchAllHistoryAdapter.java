/*
 * Lists search-history strings in a RecyclerView, one text row each, and reports a tap on a row's
 * text to the listener with the position and the string.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.productsearch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import fenvitra.net.zenvotro.wincrm.R;

public class SalerSearchAllHistoryAdapter extends RecyclerView.Adapter<SalerSearchAllHistoryAdapter.ViewHolder> {

    private Context mContext;

    private List<String> mDatas;

    private IOnItemClickListener mListener;

    public SalerSearchAllHistoryAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws every row. A null list
     * yields zero rows.
     */
    public void setDataSrc(List<String> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setListener(IOnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row layout with no parent view.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.saler_item_search_all_history,null));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mSearchKeyTex.setText(mDatas.get(position));

        // A new click handler is set on each bind and captures the position at bind time. Taps are
        // dropped while no listener is set.
        holder.mSearchKeyTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(position, mDatas.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mSearchKeyTex;

        public ViewHolder(View itemView) {
            super(itemView);
            mSearchKeyTex = (TextView) itemView.findViewById(R.id.search_key);
        }
    }

    /**
     * Implemented by the screen that shows the history, to react to a tapped keyword.
     */
    public interface IOnItemClickListener {

        public void onItemClick(int position, String searchKey);
    }


}
