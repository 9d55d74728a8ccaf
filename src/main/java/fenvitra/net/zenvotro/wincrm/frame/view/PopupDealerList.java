/*
 * Shows a popup that slides in from the bottom and lists dealers as ProductItem rows with name,
 * distance and a check icon, and it behaves as a single-choice list. setDataSource loads the list
 * and finds the checked row. A tap moves the check, and mCurrentPosition records the tapped row.
 * OK passes the checked item to the presenter's getImpl() and then dismisses, while Cancel only
 * dismisses. The tap and OK handlers share mCurrentPosition and mProductItems. The activity window
 * is dimmed whenever the popup is shown and is restored in the dismiss listener.
 */
package fenvitra.net.zenvotro.wincrm.frame.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.wingui.winlistview.WinRecyclerView;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.presenter.ProdFilterPresent;

public class PopupDealerList extends PopupWindow {

    private static final float FLAG_DIM_BEHIND_ALPHA = 0.6f;

    private WinRecyclerView mRecyclerView;
    private DealerListAdapter mDealerListAdapter;
    /**
     * The same list is handed to the adapter, and row positions from taps are used as indexes into
     * it.
     */
    private List<ProductItem> mProductItems;
    private Activity mActivity;
    private ProdFilterPresent mPresent;
    /**
     * Index of the last tapped row, or of the checked row when the list was set, or -1 when there
     * is none. It indexes mProductItems.
     */
    private int mCurrentPosition = -1;

    /**
     * The presenter is kept for the OK handler, which checks getImpl() for null at click time
     * rather than here.
     */
    public PopupDealerList(Activity context, ProdFilterPresent present) {
        super(context);
        this.mActivity = context;
        this.mPresent = present;
        setPopContentView(R.layout.saler_wgt_dealer_pop_list);
        setOutsideTouchable(true);//外部触摸取消弹框
        setFocusable(true);//获取焦点 默认false
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(UtilsScreen.dp2px(context, 250));
        setBackgroundDrawable(new ColorDrawable(0x0000));
        // Only restores the window alpha; nothing is reported when the popup closes through Cancel
        // or an outside touch.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(mActivity, 1f);//弹框退出恢复透明度1
            }
        });
    }

    private void setPopContentView(int id) {
        View popContent = View.inflate(mActivity, id, null);
        mRecyclerView = (WinRecyclerView) popContent.findViewById(R.id.brand_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mProductItems = new ArrayList<>();
        mDealerListAdapter = new DealerListAdapter(mProductItems);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity , DividerItemDecoration.VERTICAL));
        mRecyclerView.setCustomAdapter(mDealerListAdapter);
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnable(false);

        popContent.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        popContent.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent when no row is current, when the presenter has no impl, or when
                // the current row was tapped again and is now unchecked.
                if(mPresent.getImpl() != null && mCurrentPosition != -1){
                    ProductItem item = mProductItems.get(mCurrentPosition);
                    if(item.isCheckLocakState()) {
                        mPresent.getImpl().updateProdItem(item);
                    }
                }
                dismiss();
            }
        });
        // When a different row is tapped, the previous current row is unchecked first, then the
        // tapped row is toggled. Tapping the current row again unchecks it, but the index stays on
        // it. For example, with row 0 checked, tapping row 2 unchecks 0, checks 2 and sets the
        // index to 2.
        mRecyclerView.setCustomOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                ProductItem item = mProductItems.get(position);
                if(mCurrentPosition != position && mCurrentPosition != -1){
                    ProductItem oldItem = mProductItems.get(mCurrentPosition);
                    oldItem.setCheckLocakState(false);
                }
                mCurrentPosition = position;
                item.setCheckLocakState(!item.isCheckLocakState());

                // A full refresh is needed because both the old row and the new row may change.
                mDealerListAdapter.notifyDataSetChanged();
            }
        });
        setAnimationStyle(R.style.AnimBottom);
        setContentView(popContent);
    }


    /**
     * The list must not be null, since size() is called on it. If several items are flagged, the
     * loop leaves mCurrentPosition on the last one, and only that row is unchecked by the next tap
     * on another row.
     */
    public void setDataSource(List<ProductItem> list) {
        this.mProductItems = list;
        mCurrentPosition = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheckLocakState()) mCurrentPosition = i;
        }
        mDealerListAdapter.setData(mProductItems);

    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        setBackgroundAlpha(mActivity, FLAG_DIM_BEHIND_ALPHA);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        setBackgroundAlpha(mActivity, FLAG_DIM_BEHIND_ALPHA);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setBackgroundAlpha(mActivity, FLAG_DIM_BEHIND_ALPHA);
    }

    /**
     * Dims the window just as the showAsDropDown overrides do, so every way of showing this popup
     * gets the same dim effect.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        setBackgroundAlpha(mActivity, FLAG_DIM_BEHIND_ALPHA);
    }

    /**
     * 设置窗体透明度
     *
     * @param bgAlpha 透明度
     */
    private void setBackgroundAlpha(Activity context, float bgAlpha) {
        // An alpha of 1 clears FLAG_DIM_BEHIND and any other value adds it; setAttributes must run
        // for the new alpha to apply.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    class DealerListAdapter extends BaseRecyclerAdapter<DealerListAdapter.ViewHolder, ProductItem> {

        public DealerListAdapter(List<ProductItem> dataList) {
            super(dataList);
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, ProductItem data) {
            ViewHolder vh = (ViewHolder) holder;
            vh.fillData(data);
        }

        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {

            // Inflated without a parent, so the item layout's own layout params on its root are
            // not applied.
            View view = inflater.inflate(R.layout.saler_item_pop_dealer_list, null);
            ViewHolder vh = new ViewHolder(view);

            return vh;
        }

        public class ViewHolder extends BaseRecyclerViewHolder {

            private TextView mTvDealerName;
            private TextView mTvDealerDistance;
            private ImageView mIvCheck;

            public ViewHolder(View itemView) {
                super(itemView);
                mTvDealerName = (TextView) itemView.findViewById(R.id.tv_dealer_name);
                mTvDealerDistance = (TextView) itemView.findViewById(R.id.tv_dealer_distance);
                mIvCheck = (ImageView) itemView.findViewById(R.id.iv_check);
            }
            public void fillData(ProductItem item) {
                mTvDealerName.setText(item.getPoiName());
                // Formats to one decimal place in the default locale, so the separator follows the
                // device locale. For example, 1234.56 is shown as "(1234.6m)".
                String distance = String.format("%1$.1f", Float.valueOf(item.getDistance()));
                mTvDealerDistance.setText("(" + distance + "m" + ")");
                // The check icon appears only on checked rows; GONE also frees its space on
                // unchecked ones.
                if (item.isCheckLocakState()) {
                    mIvCheck.setVisibility(View.VISIBLE);
                    mIvCheck.setImageResource(R.drawable.saler_ic_kind_dealer_check);
                } else {
                    mIvCheck.setVisibility(View.GONE);
                }
            }
        }
    }
}
