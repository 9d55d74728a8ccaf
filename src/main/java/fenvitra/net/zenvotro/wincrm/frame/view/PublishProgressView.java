/*
 * Shows one upload entry for a WinVideoInfo: a cover thumbnail, a progress bar and a delete icon.
 * Only the constructor that takes a listener inflates the layout and wires the delete click; the
 * attribute-set constructor does neither, so its view fields stay null. setData stores the info
 * and loads its cover, setProgress moves the bar, and a tap on the delete icon hands the stored
 * info to the listener.
 */
package fenvitra.net.zenvotro.wincrm.frame.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import net.zenvotro.component.libadapter.qcloud.WinVideoInfo;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.winlog.WinLog;

import fenvitra.net.zenvotro.wincrm.R;

public class PublishProgressView extends LinearLayout implements View.OnClickListener {
    private ImageView mThuImg;
    private ImageView mDelUploadingFile;
    private ProgressBar mUploadProg;

    private WinVideoInfo mInfo;
    private IPublishClick mListener;

    public PublishProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PublishProgressView(Context context, IPublishClick listener) {
        super(context);
        mListener = listener;
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.saler_item_upload_pro_img, this);
        mThuImg = (ImageView)layoutView.findViewById(R.id.upload_thumbnail_img);
        mDelUploadingFile = (ImageView) layoutView.findViewById(R.id.del_uploading_file);
        mUploadProg = (ProgressBar) layoutView.findViewById(R.id.wpupload_file_progress);

        mDelUploadingFile.setOnClickListener(this);
    }

    public void setProgress(int progress) {
        // Any throwable from the bar is logged and swallowed, so callers pushing progress are
        // never interrupted.
        try {
            mUploadProg.setProgress(progress);
        } catch (Throwable ex) {
            WinLog.e(ex);
        }
    }

    public void setData(WinVideoInfo info) {
        // A null argument keeps the earlier info, and the call still redisplays that info's cover.
        if (info != null) {
            mInfo = info;
        }
        ImageManager imageManager = ImageManager.getInstance();
        // Without a cover path, the thumbnail is left as it was.
        if(mInfo != null && !TextUtils.isEmpty(mInfo.getCoverPath())) {
            imageManager.displayImage(imageManager.getFileUri(mInfo.getCoverPath()), mThuImg);
        }
    }

    public WinVideoInfo getData() {
        return mInfo;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until setData has been given non-null info.
        if (mInfo == null) {
            return;
        }
        if (v == mDelUploadingFile) {
            if (mListener != null) {
                mListener.cancelPublishClick(mInfo);
            }
        }
    }

    public interface IPublishClick{
        void cancelPublishClick(WinVideoInfo info);
    }
}
