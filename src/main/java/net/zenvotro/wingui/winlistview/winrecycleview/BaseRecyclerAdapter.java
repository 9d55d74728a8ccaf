/*
 * Base RecyclerView adapter that puts an optional header view at position 0 and an optional footer
 * view at the last position around a list of data items. Item layouts and binding are left to
 * subclasses. getItemCount and getItemViewType both work out positions from whether mHeaderView
 * and mFooterView are null, so every setter that changes those views notifies the RecyclerView
 * right after assigning the field. onBindViewHolder shifts positions by one when a header exists
 * before calling the abstract three-argument bind. It also attaches click and long-click handlers
 * that forward to the optional listeners.
 */
package net.zenvotro.wingui.winlistview.winrecycleview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.zenvotro.winbase.utils.UtilsCollections;

/**
 * Adapter基类
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.BaseRecyclerViewHolder, D>
        extends RecyclerView.Adapter<VH> {

    /**
     * Also used as a position: the header occupies index 0, so getItemViewType and setHeaderView
     * compare and notify with this value.
     */
    private static final int TYPE_HEADER = 0;// 说明是带有Header的

    private static final int TYPE_FOOTER = 1;// 说明是带有Footer的

    private static final int TYPE_NORMAL = 2;// 普通类型View

    /**
     * Null means no header; the item count and every position offset depend on whether this field
     * is null.
     */
    private View mHeaderView;

    private View mFooterView;

    /**
     * Held by reference, not copied, so addDatas appends into the list the caller passed in.
     */
    protected List<D> mDataList;

    public interface OnItemClickListener {
        void onItemClick(View v, int position, long key);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View v, int position, long key);
    }

    private OnItemClickListener mListener;

    private OnItemLongClickListener mLongListener;

    public List<D> getDataList() {
        return mDataList;
    }

    public BaseRecyclerAdapter(List<D> datas) {
        mDataList = datas;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * 添加headerview ,并且更新
     */
    public void setHeaderView(View headerView) {
        boolean replaced = mHeaderView != null;
        mHeaderView = headerView;
        // The header always sits at position 0. A replaced header keeps its slot.
        if (replaced) {
            notifyItemChanged(TYPE_HEADER);
        } else {
            notifyItemInserted(TYPE_HEADER);
        }
    }

    /**
     * 设置头部View消失
     */
    public void setHeaderViewGone() {
        if (mHeaderView != null) {
            mHeaderView = null;
            notifyItemRemoved(0);
        }
    }

    /**
     * 添加hdata
     */
    public void setData(List<D> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    /**
     * 添加hdata
     */
    public void addDatas(List<D> data) {
        // With a null list the new items are not stored, yet a full refresh is still signalled.
        if (mDataList != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * 添加footerview ,并且更新
     */
    public void setFooterView(View footerView) {
        boolean replaced = mFooterView != null;
        mFooterView = footerView;
        // Runs after the footer is set, so getItemCount() - 1 is the footer's new position. A
        // replaced footer keeps its slot.
        if (replaced) {
            notifyItemChanged(getItemCount() - 1);
        } else {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * 设置尾部View消失
     */
    public void setFootViewGone() {
        if (mFooterView != null) {
            mFooterView = null;
            // The field is cleared first, so the count has already dropped by one and
            // getItemCount() equals the old footer index: with 5 items and a footer, the footer
            // sat at 5 and the count is now 5.
            notifyItemRemoved(getItemCount());
        }
    }

    @Override
    public VH onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Header and footer get a plain BaseRecyclerViewHolder cast to VH; every other view type
        // goes to the subclass's createViewHolder with an inflater from the parent's context.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return (VH) (new BaseRecyclerViewHolder(mHeaderView));
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return (VH) (new BaseRecyclerViewHolder(mFooterView));
        }
        return createViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    public abstract VH createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // Handlers are re-attached on each bind and read holder.getLayoutPosition() at click time,
        // so the reported position is the current one and counts the header row; the id comes from
        // getItemId for that same position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, holder.getLayoutPosition(), getItemId(holder.getLayoutPosition()));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mLongListener != null) {
                    return mLongListener.onItemLongClick(v, holder.getLayoutPosition(), getItemId(holder.getLayoutPosition()));
                }
                return false;
            }
        });
        // Header and footer rows only get the click handlers, since they have no data item to
        // bind.
        if (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        // Subtract one for the header: with a header, adapter position 3 binds mDataList.get(2)
        // and the subclass receives position 2.
        if (mHeaderView != null) {
            onBindViewHolder(holder, position - 1, mDataList.get(position - 1));
        } else {
            onBindViewHolder(holder, position, mDataList.get(position));
        }
    }

    /**
     * Subclass hook; position here is the index into mDataList, not the adapter position.
     */
    public abstract void onBindViewHolder(BaseRecyclerViewHolder holder, int position, D data);

    /**
     * 重写回调事件 内部onclick事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 重写回调事件 内部OnLongClick事件
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mLongListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (mHeaderView != null && position == TYPE_HEADER) {
            return TYPE_HEADER;
        }
        // Checked after the header test, so with both views and no data (count 2), position 0 is
        // the header and position 1 the footer.
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero items: 5 items with both header and footer give 7,
        // and with only one of them 6.
        int count = 0;
        if (!UtilsCollections.isEmpty(mDataList)) {
            count = mDataList.size();
        }
        if (mHeaderView == null && mFooterView == null) {
            return count;
        } else if (mHeaderView == null && mFooterView != null) {
            count++;
        } else if (mHeaderView != null && mFooterView == null) {
            count++;
        } else {
            count = count + 2;
        }
        return count;

    }

    /**
     * Inner rather than static so the constructor can compare itemView with the adapter's header
     * and footer views.
     */
    public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

        public BaseRecyclerViewHolder(View itemView) {
            super(itemView);
            if (itemView == mHeaderView) {
            } else if (itemView == mFooterView) {
            } else {
                // to do children class
            }
        }

        @SuppressWarnings("unchecked")
        protected <K extends View> K findView(int id) {
            return (K) itemView.findViewById(id);
        }
    }
}
