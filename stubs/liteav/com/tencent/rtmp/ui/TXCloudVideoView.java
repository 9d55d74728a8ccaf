/*
 * Stand-in for Tencent LiteAV's com.tencent.rtmp.ui.TXCloudVideoView: the view a player or the
 * camera preview renders into. It holds one SurfaceView; TXLivePlayer and TXUGCRecord draw on its
 * surface.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    private SurfaceView mSurfaceView;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The holder of the surface that players and the camera draw on.
     */
    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceView.getHolder();
    }

    /**
     * Decoding is done by the player that draws here, so the view has nothing to switch.
     */
    public void enableHardwareDecode(boolean enable) {
    }

    /** While rendering, the screen stays on. */
    public void onResume() {
        setKeepScreenOn(true);
    }

    public void onPause() {
        setKeepScreenOn(false);
    }

    /** Drops the surface; a destroyed view renders nothing more. */
    public void onDestroy() {
        setKeepScreenOn(false);
        removeView(mSurfaceView);
    }
}
