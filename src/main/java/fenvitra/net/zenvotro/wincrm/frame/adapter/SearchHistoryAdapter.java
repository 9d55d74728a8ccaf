/*
 * Shows saved product search history as a list of keyword rows, each displaying the entity's name.
 * For each position the adapter inflates a row or reuses one, caches its TextView in a ViewHolder
 * stored as the view's tag, and binds the entity at that position. Tapping the keyword text passes
 * that entity to the listener registered through setListener. With no listener set, taps do
 * nothing.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.resmgr.CommAdapter;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.productsearchhistorydb.ProductHistoryEntity;

/**
 * 搜索历史记录
 *
 */
public class SearchHistoryAdapter extends CommAdapter<ProductHistoryEntity> {

    private static final String TAG = SearchHistoryAdapter.class.getSimpleName();

    private LayoutInflater mInflater;
    private Activity mActivity;

    public SearchHistoryAdapter(Activity activity, List<ProductHistoryEntity> objects) {
        super(objects);
        this.mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    private IOnItemClickListener mListener;

    public void setListener(IOnItemClickListener listener) {
        mListener = listener;
    }
    public interface IOnItemClickListener {
        void onItemClick(ProductHistoryEntity product);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so the findViewById lookup
        // runs only once per inflated view.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.saler_item_search_history, null);
            holder.mKeywordTV = (TextView)convertView.findViewById(R.id.tv_keyword);

            convertView.setTag(holder);
        }
        holder.fillData(mObjects.get(position));
        // The click listener is replaced on every bind because the row may have been recycled from
        // another position. The closure reads mObjects when the tap happens, so if the list
        // changed after binding, the listener receives the entity now at that index.
        holder.mKeywordTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onItemClick(mObjects.get(position));
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView mKeywordTV;

        public void fillData(ProductHistoryEntity object) {
            mKeywordTV.setText(object.getmName());
        }
    }
}
