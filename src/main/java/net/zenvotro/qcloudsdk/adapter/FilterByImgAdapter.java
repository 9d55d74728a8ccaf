package net.zenvotro.qcloudsdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.resmgr.CommAdapter;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.model.VideoFilter;

/**
 * Row of filters, each a sample image above its name. Exactly one filter is selected; item 0 is
 * the original look, which has no filter image.
 */
public class FilterByImgAdapter extends CommAdapter<VideoFilter> {
    private Context mContext;
    private IItemClickListener mListener;
    private int mSelectedPosition = 0;

    public FilterByImgAdapter(Context context, List<VideoFilter> list, IItemClickListener listener) {
        this.mObjects = list;
        this.mContext = context;
        this.mListener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.mSelectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.qcloud_filter_layout, null);
        }
        ImageView filterImg = (ImageView) convertView.findViewById(R.id.img_thumb);
        TextView nameTv = (TextView) convertView.findViewById(R.id.tv_name);
        convertView.setTag(position);

        VideoFilter filter = mObjects.get(position);
        filterImg.setImageResource(filter.getFilterImgId());
        nameTv.setText(filter.getFilterName());
        // Both states are set because a reused view keeps its old selection.
        filterImg.setSelected(position == mSelectedPosition);
        nameTv.setSelected(position == mSelectedPosition);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (Integer) v.getTag();
                mSelectedPosition = index;
                if (mListener != null) {
                    // The listener redraws the row; the original look passes no filter image.
                    mListener.itemClick(index, getFilterBitmap(index));
                }
            }
        });
        return convertView;
    }

    /**
     * The filter image of the item, or null for the original look.
     */
    private Bitmap getFilterBitmap(int position) {
        int filterId = mObjects.get(position).getFilterId();
        if (filterId == 0) {
            return null;
        }
        return BitmapFactory.decodeResource(mContext.getResources(), filterId);
    }

    public interface IItemClickListener {
        void itemClick(int position, Bitmap filterBitmap);
    }
}
