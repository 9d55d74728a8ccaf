/*
 * A list adapter for music entries, each drawn as an icon above its name. It tracks one selected
 * position and reports it to IMusicItemClickListener on each tap. A tap toggles the selection, so
 * tapping the selected entry again clears it.
 */
package net.zenvotro.qcloudsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.resmgr.CommAdapter;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.model.MusicInfo;

public class MusicByImgAdapter extends CommAdapter<MusicInfo> {
    private Context              mContext;
    private IMusicItemClickListener mListener;
    /**
     * -1 means no entry is selected.
     */
    private int                  mSelectedPosition           = -1;

    public MusicByImgAdapter(Context activity, List<MusicInfo> list, IMusicItemClickListener listener){
        this.mObjects = list;
        this.mContext = activity;
        this.mListener = listener;
    }

    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
            // Reused rows skip inflation, so every view state below is reset on each call.
            convertView = mLayoutInflater.inflate(R.layout.qcloud_music_img_item, null);
        }
        View view = convertView.findViewById(R.id.view);
        TextView nameTv = (TextView) convertView.findViewById(R.id.tv_name);
        // The position rides on the tag so the shared click code reads the row it was bound to.
        view.setTag(position);

        MusicInfo info = mObjects.get(position);
        nameTv.setText(info.getMusicName());
        // The icon is a drawable resource id from MusicInfo, drawn above the text with 40 px
        // padding.
        nameTv.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(info.getMusicImg()), null, null);
        nameTv.setCompoundDrawablePadding(40);
        nameTv.setSelected(false);

        if(position == mSelectedPosition){
            nameTv.setSelected(true);
        }else{
            nameTv.setSelected(false);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (Integer) v.getTag();
                // A repeat tap sends -1 to the listener. The adapter does not redraw itself, so
                // highlights change only when the list is rebound.
                if(mSelectedPosition== index){
                    mSelectedPosition = -1;
                }else{
                    mSelectedPosition= index;
                }

                if(mListener != null){
                    mListener.musicItemClick(mSelectedPosition);
                }
            }
        });

        return convertView;
    }

    /**
     * Receives the new selected position, or -1 when the selection was cleared.
     */
    public interface IMusicItemClickListener{
        void musicItemClick(int position);
    }
}
