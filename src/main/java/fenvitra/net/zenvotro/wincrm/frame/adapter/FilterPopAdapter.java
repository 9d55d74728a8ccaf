/*
 * Each FilterItem is shown as a plain TextView built in code, showing only desc; key stays with
 * the item for the caller's filtering. A recycled TextView is reused when the list offers one, and
 * only newly built views are styled.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import fenvitra.net.zenvotro.wincrm.R;

/**
 * 商品列表筛选弹窗（品牌 / 分类）的列表，一行显示一个筛选项的名称
 */
public class FilterPopAdapter extends BaseAdapter {

    private Context mContext;
    private List<FilterItem> mItems;

    public FilterPopAdapter(Context context, List<FilterItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pop-up shows no rows instead of failing.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public FilterItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A recycled view that is not a TextView is ignored and a new one is built; recycled
        // TextViews keep their earlier padding, size and colour.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            // 12dp converted to pixels, for example 36px at a density of 3.0.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    mContext.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.c_222222));
        }
        textView.setText(getItem(position).desc);
        return textView;
    }

    /**
     * 一个筛选项：编码（子品牌编码或分类编码，"全部" 时为 null）和显示的名称
     */
    public static class FilterItem {
        public String key;
        public String desc;

        public FilterItem(String key, String desc) {
            this.key = key;
            this.desc = desc;
        }
    }
}
