/*
 * Pauses the shared image loader while the list scrolls under the finger (if pauseOnScroll) or
 * flings (if pauseOnFling), and resumes it when the list stops.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.listener;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;

/**
 * Pauses image loading while a list scrolls (pauseOnScroll) or flings (pauseOnFling), and
 * resumes it when the list comes to rest.
 */
public class PauseOnScrollListener implements OnScrollListener {

    /**
     * The loader this listener pauses and resumes.
     */
    private ImageManager mImageLoader;
    private final boolean mPauseOnScroll;
    private final boolean mPauseOnFling;

    public PauseOnScrollListener(ImageManager imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        mImageLoader = imageLoader;
        mPauseOnScroll = pauseOnScroll;
        mPauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                // Resumes whichever flag caused the pause, and also when nothing was paused.
                mImageLoader.resume();
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (mPauseOnScroll) {
                    mImageLoader.pause();
                }
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                if (mPauseOnFling) {
                    mImageLoader.pause();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Scroll position plays no part; only state changes matter.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
