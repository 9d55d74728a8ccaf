/*
 * A beauty panel with two seek bars and a filter picker. All three controls edit one shared
 * BeautyParams, and each change goes to the registered listener at once, tagged with its kind.
 * Showing the panel takes a snapshot of the params and syncs the controls to it. Cancel writes the
 * snapshot back and re-sends all three kinds; confirm only hides the panel, since the live edits
 * were already delivered. Register the listener before the user moves anything, because the seek
 * bar and filter handlers skip updating the params while it is null.
 */
package net.zenvotro.qcloudsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.adapter.FilterByImgAdapter;
import net.zenvotro.qcloudsdk.model.VideoFilter;
import net.zenvotro.qcloudsdk.utils.ModelUtils;

/**
 * 美颜UI界面
 */

public class BeautySettingPannel extends FrameLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, FilterByImgAdapter.IItemClickListener {

    // 美颜类型，目前提供磨皮、美白、滤镜功能
    public static final int BEAUTYPARAM_BEAUTY     = 1;
    public static final int BEAUTYPARAM_WHITE      = 2;
    public static final int BEAUTYPARAM_FILTER     = 5;

    // UI控件，磨皮、美白sekkBar，取消、确定提交的按钮
    private SeekBar mBeautySeekBar;
    private SeekBar mWhiteningSeekBar;
    private ImageView mCancelImg, mSureImg;

    // 美颜对象，主要用于记录参数
    private BeautyParams mParams;

    // 面板打开时记录的参数，取消时用于恢复
    private int                          mRecordBeautyLevel     = 0;
    private int                          mRecordWhiteLevel      = 0;
    private int                          mRecordFilter          = 0;
    private Bitmap                       mRecordFilterBmp;

    // 默认滤镜资源数组
    private List<VideoFilter> mFilterList;
    private TextView mFilterTv;
    private TXHorizontalPickerView mFilterPicker;
    private FilterByImgAdapter mAdapter;

    // 参数设置接口回调
    public interface IOnBeautyParamsChangeListener {
        /**
         * The same BeautyParams instance is passed on every call, so a listener that keeps it also
         * sees later edits; type says which field just changed.
         */
        public void onBeautyParamsChange(BeautyParams params, int type);
    }
    private IOnBeautyParamsChangeListener mBeautyChangeListener;
    private Context mContext ;
    public BeautySettingPannel(Context context, AttributeSet attrs){
        super(context,attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.qcloud_beauty_pannel_layout, this);
        mContext = context ;
        initView(view);
    }

    /**
     * With no listener set, seek bar and filter changes leave the params untouched, although the
     * filter label still updates.
     */
    public void lsetBeautyParamsChangeListener(IOnBeautyParamsChangeListener listener){
        mBeautyChangeListener = listener;
    }
    private void initView(View view){
        // 美颜UI初始化
        mBeautySeekBar      = (SeekBar)view.findViewById(R.id.beauty_seekbar);
        mWhiteningSeekBar   = (SeekBar)view.findViewById(R.id.whitening_seekbar);
        mCancelImg          = (ImageView) view.findViewById(R.id.img_cancel);
        mSureImg            = (ImageView) view.findViewById(R.id.img_sure);
        mFilterTv = (TextView) view.findViewById(R.id.tv_filter);
        mFilterPicker = (TXHorizontalPickerView)view.findViewById(R.id.filterPicker);
        mBeautySeekBar.setOnSeekBarChangeListener(this);
        mWhiteningSeekBar.setOnSeekBarChangeListener(this);
        mCancelImg.setOnClickListener(this);
        mSureImg.setOnClickListener(this);

        // 使用默认参数
        mParams = new BeautyParams();
        // The seek bar listener is already attached, so these calls reach onProgressChanged. No
        // params listener exists yet, so mParams keeps its defaults of 3.
        mBeautySeekBar.setProgress(mParams.mBeautyLevel);
        mWhiteningSeekBar.setProgress(mParams.mWhiteLevel);

        mFilterList = ModelUtils.getVideoFilter(getResources());
        mAdapter = new FilterByImgAdapter(mContext, mFilterList, this);
        mFilterPicker.setAdapter(mAdapter);
        mFilterPicker.setClicked(mParams.indexFilter);
        // mRecordFilter is still 0 before the first showing, and indexFilter also defaults to 0,
        // so the label and the picker agree on the first filter.
        mFilterTv.setText(mFilterList.get(mRecordFilter).getFilterName());

    }

    @Override
    public void setVisibility(int visibility) {
        // Only a change to VISIBLE takes a snapshot. Hiding the panel leaves the recorded values
        // alone, and the next showing records whatever the params hold then.
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            mRecordBeautyLevel = mParams.mBeautyLevel;
            mRecordWhiteLevel  = mParams.mWhiteLevel;
            mRecordFilter      = mParams.indexFilter;
            mRecordFilterBmp   = mParams.mFilterBmp;

            // setProgress called from code also reaches onProgressChanged, which ignores fromUser,
            // so a registered listener is told the snapshot values again.
            mBeautySeekBar.setProgress(mRecordBeautyLevel);
            mWhiteningSeekBar.setProgress(mRecordWhiteLevel);

            mFilterPicker.setClicked(mRecordFilter);
            mFilterTv.setText(mFilterList.get(mRecordFilter).getFilterName());

            mAdapter.setSelectedPosition(mRecordFilter);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onClick(View view) {

        // Every field is restored before the three kinds are announced, so the listener sees the
        // full opening state each time. For example, if beauty moved from 3 to 7 and a new filter
        // was picked, beauty goes back to 3 and the old filter index and bitmap return.
        if (view == mCancelImg) { // 取消本次调节
            mParams.mBeautyLevel  = mRecordBeautyLevel ;
            mParams.mWhiteLevel   = mRecordWhiteLevel;
            mParams.indexFilter   = mRecordFilter;
            mParams.mFilterBmp    = mRecordFilterBmp;
            mBeautyChangeListener.onBeautyParamsChange(mParams, BEAUTYPARAM_BEAUTY);
            mBeautyChangeListener.onBeautyParamsChange(mParams, BEAUTYPARAM_WHITE);
            mBeautyChangeListener.onBeautyParamsChange(mParams, BEAUTYPARAM_FILTER);
            setVisibility(GONE);

        } else if (view == mSureImg) { // 确定提交本次修改
            // Nothing is restored here, because every change was delivered while the user adjusted
            // it.
            setVisibility(GONE);
        }
    }

    @Override
    public void itemClick(int position, Bitmap bitmap) {

        // The filter choice reaches the params only while a listener exists; the label and adapter
        // refresh happen either way.
        if (mBeautyChangeListener != null) {
            mParams.mFilterBmp   = bitmap;
            mParams.indexFilter  = position;
            mBeautyChangeListener.onBeautyParamsChange(mParams, BEAUTYPARAM_FILTER);
        }
        mFilterTv.setText(mFilterList.get(position).getFilterName());
        mAdapter.notifyDataSetChanged();
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.beauty_seekbar) { // 美颜

            if (mBeautyChangeListener != null) {
                mParams.mBeautyLevel = progress;
                mBeautyChangeListener.onBeautyParamsChange(mParams, BEAUTYPARAM_BEAUTY);
            }
        } else if (seekBar.getId() == R.id.whitening_seekbar) { // 美白

            if (mBeautyChangeListener != null){
                mParams.mWhiteLevel = progress;
                mBeautyChangeListener.onBeautyParamsChange(mParams, BEAUTYPARAM_WHITE);
            }
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /** 参数类 */
    public static class BeautyParams {

        public int mBeautyLevel = 3;
        public int mWhiteLevel  = 3;

        public int indexFilter = 0;
        public Bitmap mFilterBmp;
    }

}
