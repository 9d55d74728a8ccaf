/*
 * Turns single taps on the sticky section headers of a RecyclerView into callbacks, split by
 * whether the tap lands on the header's checkbox. One GestureDetector is fed from both
 * onInterceptTouchEvent and onTouchEvent. Its SingleTapDetector finds the header under the tap
 * through the decoration, maps the adapter position to the header id and calls the listener. A
 * down event over a header is intercepted so the rows beneath do not get the gesture, and nothing
 * is intercepted until a listener is set.
 */
package fenvitra.net.zenvotro.wincrm.frame.view.stickyheadersrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import net.zenvotro.wingui.winlistview.WinRecyclerView;

import fenvitra.net.zenvotro.wincrm.R;

/**
 * 吸顶组头的点击：点在组头的勾选框上回调 changeClick，点在组头其它地方回调 onHeaderClick。
 * 回调的 position 是组的下标（适配器的 header id）。点中组头时事件被拦截，不再传给下面的条目。
 */
public class WinStickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector mTapDetector;
    private final RecyclerView mRecyclerView;
    private final StickyRecyclerHeadersDecoration mDecor;
    private IOnHeaderClickListener mOnHeaderClickListener;

    public interface IOnHeaderClickListener {
        /**
         * 点了组头的勾选框
         */
        void changeClick(int position);

        /**
         * 点了组头的其它地方
         */
        void onHeaderClick(int position);
    }

    public WinStickyRecyclerHeadersTouchListener(WinRecyclerView recyclerView,
                                                 StickyRecyclerHeadersDecoration decor) {
        // Touches are handled on the inner RecyclerView that WinRecyclerView exposes, not on the
        // wrapper.
        mRecyclerView = recyclerView.getRecyclerView();
        mDecor = decor;
        mTapDetector = new GestureDetector(mRecyclerView.getContext(), new SingleTapDetector());
    }

    public void setOnHeaderClickListener(IOnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        if (mOnHeaderClickListener != null) {
            // A true result means SingleTapDetector handled this event, so it is kept from the
            // rows.
            boolean tapDetectorResponse = mTapDetector.onTouchEvent(e);
            if (tapDetectorResponse) {
                // Don't return false if a single tap is detected
                return true;
            }
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                // findHeaderPositionUnder returns -1 when no header is under the point;
                // intercepting the down event over a header sends the rest of the gesture to
                // onTouchEvent.
                int position = mDecor.findHeaderPositionUnder((int) e.getX(), (int) e.getY());
                return position != -1;
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
        if (mOnHeaderClickListener != null) {
            // After interception the detector still needs the following events, such as the up
            // event, to recognise the tap.
            mTapDetector.onTouchEvent(e);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // do nothing
    }

    /**
     * 点击处是否落在组头的勾选框上（只比较横向位置，组头的宽度与列表相同）
     */
    private boolean isOnCheckBox(View header, float x) {
        View checkBox = header.findViewById(R.id.dealer_checkbox);
        if (checkBox == null || checkBox.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Adds up getLeft along the parent chain up to the header, giving the checkbox's left edge
        // in header coordinates; e.g. left 8 inside a container at left 16 gives 24.
        int left = checkBox.getLeft();
        View parent = (View) checkBox.getParent();
        while (parent != null && parent != header) {
            left += parent.getLeft();
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        // The tap's x is shifted by the list's left padding before the comparison, and only x is
        // checked; e.g. padding 12 and x 40 give 28, which is a hit if 28 lies between 24 and 24
        // plus the checkbox width.
        float headerX = x - mRecyclerView.getPaddingLeft();
        return headerX >= left && headerX <= left + checkBox.getWidth();
    }

    private class SingleTapDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int position = mDecor.findHeaderPositionUnder((int) e.getX(), (int) e.getY());
            if (position == -1 || !(mRecyclerView.getAdapter() instanceof StickyRecyclerHeadersAdapter)) {
                return false;
            }
            StickyRecyclerHeadersAdapter adapter = (StickyRecyclerHeadersAdapter) mRecyclerView.getAdapter();
            // The callbacks receive the header id, cast to int, as the group index rather than the
            // adapter position.
            int group = (int) adapter.getHeaderId(position);
            View headerView = mDecor.getHeaderView(mRecyclerView, position);
            // The click sound plays for both kinds of tap.
            mRecyclerView.playSoundEffect(SoundEffectConstants.CLICK);
            if (isOnCheckBox(headerView, e.getX())) {
                mOnHeaderClickListener.changeClick(group);
            } else {
                mOnHeaderClickListener.onHeaderClick(group);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap counts as handled, so the event that completes it is intercepted, but
            // it triggers no callback.
            return true;
        }
    }
}
