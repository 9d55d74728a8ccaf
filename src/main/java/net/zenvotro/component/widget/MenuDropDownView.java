/*
 * Wraps a PopupWindow holding a ListView to show a drop-down menu of text or image rows. Callers
 * set the rows with setAdapterData and set a click listener, then show the menu below an anchor
 * view. A row click is passed on to the caller's listener and then closes the popup. The adapter
 * reads the shared mDatas list, which setAdapterData swaps in before asking the list to redraw.
 */
package net.zenvotro.component.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.utils.UtilsScreen;

/**
 * 公共下拉菜单组件类 集成下拉菜单功能 和同类型其他组件拥有的统一样式
 *
 */
public class MenuDropDownView {

    private Context mContext;
    private LayoutInflater mInflater;
    private PopupWindow mPopWindow;
    private View mLayout;
    private ListView mListView;

    /**
     * Starts empty, so getCount returns 0 until data is set.
     */
    private List<ItemData> mDatas = new ArrayList<ItemData>();
    private AdapterView.OnItemClickListener mOnItemClickListener;

    private ListViewAdapter mAdapter;

    /**
     * The caller's listener runs first, while the popup is still showing; the popup then closes on
     * every item click.
     */
    private AdapterView.OnItemClickListener mOnListClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(parent, view, position, id);
            }

            if (isShowing()) {
                dismiss();
            }

        }
    };

    public MenuDropDownView(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        mLayout = mInflater.inflate(R.layout.component_wgt_widget_menu_dropdown_layout, null);
        mListView = (ListView) mLayout.findViewById(R.id.listview);
        mListView.setOnItemClickListener(mOnListClickListener);
        mAdapter = new ListViewAdapter(mContext);
        mListView.setAdapter(mAdapter);
        // Popup width is fixed at 120dip, converted to pixels for this screen; height follows the
        // list content.
        mPopWindow = new PopupWindow(mLayout, UtilsScreen.dip2px(mContext, 120F),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.drawable.widget_bg_title_bar));
        // The popup is focusable and outside-touchable, so it takes input and a touch outside it
        // closes it.
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchable(true);
    }

    /**
     * 设置下拉菜单背景色
     *
     * @param color
     */
    public void setBgColor(int color) {
        mListView.setBackgroundColor(color);
    }

    /**
     * 设置下拉菜单背景
     *
     * @param resId
     */
    public void setBgRes(int resId) {
        mListView.setBackgroundResource(resId);
    }

    public void setListItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 弹出下拉菜单
     *
     * @param anchor
     */
    public void showAsDropDown(View anchor) {
        mPopWindow.showAsDropDown(anchor, 0, 0);
    }

    /**
     * 弹出下拉菜单
     *
     * @param anchor
     * @param xOffset
     * @param yoFFset
     */
    public void showAsDropDown(View anchor, int xOffset, int yoFFset) {
        mPopWindow.showAsDropDown(anchor, xOffset, yoFFset);
    }

    public boolean isShowing() {
        // Checks for null because dismiss() drops the window.
        return (mPopWindow == null ? false : mPopWindow.isShowing());
    }

    /**
     * The window is released after closing, so isShowing() then reports false.
     */
    public void dismiss() {
        mPopWindow.dismiss();
        mPopWindow = null;
    }

    /**
     * 设置下拉菜单列表数据
     *
     * @param dropDownDatas
     */
    public void setAdapterData(List<ItemData> dropDownDatas) {
        // The list is held by reference, not copied; the adapter reads it on every getCount and
        // getView.
        mDatas = dropDownDatas;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * One menu row: a non-null itemName is shown as text; otherwise the image at itemUrl is shown.
     */
    public static class ItemData {

        public ItemData() {
        }

        public ItemData(int id, String name) {
            itemID = id;
            itemName = name;
        }

        public ItemData(int id, String name, String url) {
            itemID = id;
            itemName = name;
            itemUrl = url;
        }

        public int itemID;
        public String itemName;
        public String itemUrl;
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView nameView;
        ImageView imageView;
    }

    /**
     * 下拉菜单列表适配器
     */
    class ListViewAdapter extends BaseAdapter {

        private Context mContext;

        LayoutInflater mInflater;

        public ListViewAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position is used as the id, so the id in click callbacks is the position, not
            // itemID.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            if (convertView == null) {
                // 得到视图的类并拖出来Item的布局
                convertView = mInflater.inflate(R.layout.component_item_widget_menu_dropdown_layout,
                        null);
                // 构造出ViewHolder对象，并获得相应的控件
                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.text_view);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ItemData itemData = mDatas.get(position);

            // Both branches set the visibility of both views because a recycled row may still
            // carry the other kind's state.
            if (itemData.itemName != null) {
                viewHolder.nameView.setVisibility(View.VISIBLE);
                viewHolder.nameView.setText(mDatas.get(position).itemName);
                viewHolder.imageView.setVisibility(View.GONE);
            } else {
                viewHolder.nameView.setVisibility(View.GONE);
                viewHolder.imageView.setVisibility(View.VISIBLE);
                ImageManager.getInstance().displayImage(itemData.itemUrl, viewHolder.imageView);
            }

            return convertView;
        }

    }

}
