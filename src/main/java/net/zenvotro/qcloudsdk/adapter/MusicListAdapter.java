/*
 * A RecyclerView adapter that lists music names and marks the selected one with bold text state
 * and a check icon. A tap stores the tapped position as the selection and passes it to
 * IItemClickListener. setDataSource replaces the base class's list and redraws all rows.
 */
package net.zenvotro.qcloudsdk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.model.MusicInfo;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

public class MusicListAdapter extends BaseRecyclerAdapter {
    private IItemClickListener mListener;
    /**
     * -1 means no row is marked; setSelectedPosition lets the caller preset it.
     */
    private int mSelectedPosition = -1;

    public MusicListAdapter(List<MusicInfo> dataList, IItemClickListener listener) {
        super(dataList);
        this.mListener = listener;
    }

    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }

    public void setDataSource(List<MusicInfo> data) {
        this.mDataList = data;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, Object data) {
        final MusicInfo info = (MusicInfo) mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mMusicName.setText(info.getMusicName());

        // Both branches set state, because a recycled holder keeps the last row's marks.
        if(position == mSelectedPosition){
            viewHolder.mMusicName.setSelected(true);
            viewHolder.mImgChecked.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mMusicName.setSelected(false);
            // INVISIBLE rather than GONE keeps the check icon's space, so names stay aligned.
            viewHolder.mImgChecked.setVisibility(View.INVISIBLE);
        }

        // The position stored on the tag is the one read by the click code; it is refreshed on
        // each bind.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (Integer) v.getTag();
                // Unlike MusicByImgAdapter, a repeat tap keeps the selection, and no redraw is
                // requested here.
                mSelectedPosition = index;
                if(mListener != null){
                    mListener.itemClick(index);
                }

            }
        });
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the item's layout params apply.
        View view = inflater.inflate(R.layout.qcloud_music_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        /**
         * These initializers run after super(itemView), so findView can locate the child views.
         */
        private TextView mMusicName = (TextView) findView(R.id.tv_music_name);
        private ImageView mImgChecked = (ImageView) findView(R.id.img_checked);
        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected View findView(int id) {
            return super.findView(id);
        }
    }

    public interface IItemClickListener{
        void itemClick(int position);
    }
}
