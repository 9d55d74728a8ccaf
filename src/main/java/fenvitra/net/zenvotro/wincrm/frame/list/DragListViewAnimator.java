/*
 * Holds two frame-by-frame animations for a drag-and-drop list, both built on SmoothAnimator.
 * SmoothAnimator posts itself to the list view each frame, turns elapsed time into an eased
 * fraction and calls onUpdate until the duration ends, then calls onStop. The remove animation
 * shrinks the extra space under up to two items, then has the list remove the source item. The
 * drop animation moves the floating view toward its landing slot, then has the list drop it.
 * Calling start runs an animator, and cancel stops it before onStop.
 */
package fenvitra.net.zenvotro.wincrm.frame.list;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

public class DragListViewAnimator {

    /**
     * Animates away extra height at two list positions, then removes the source item in onStop.
     */
    public class DragListViewRemoveAnimator extends SmoothAnimator {

        private DragListViewForScrollView mListView;
        /**
         * -1 means the item's natural height has not been measured yet; it is measured on the
         * first frame in which the item is on screen.
         */
        private int mFirstChildHeight = -1;
        private int mFirstPos;
        private float mFirstStartBlank;
        private int mSecondChildHeight = -1;
        private int mSecondPos;
        private float mSecondStartBlank;
        private int mSrcPos;
        public DragListViewRemoveAnimator(DragListViewForScrollView listView, float alpha, int duration,
                                          int itemHeightCollapsed) {
            super(listView, alpha, duration);
            mListView = listView;
        }

        public void onStart(Point floatLoc, int firstPos, int secondPos, int srcPos) {
            mFirstChildHeight = -1;
            mSecondChildHeight = -1;
            mFirstPos = firstPos;
            mSecondPos = secondPos;
            mSrcPos = srcPos;
            // The floating view is removed at the start, so only the items' extra space is
            // animated.
            mListView.destroyFloatView();
        }

        public void onUpdate(float frac, float smoothFrac) {
            // Remaining share of the animation, going from 1 down to 0.
            float f = 1.0F - smoothFrac;
            int firstVis = mListView.getFirstVisiblePosition();
            View item = mListView.getChildAt(mFirstPos - firstVis);
            if (item != null) {
                // Measured once: e.g. a 150-pixel item whose natural height is 100 starts with 50
                // pixels of blank space.
                if (mFirstChildHeight == -1) {
                    mFirstChildHeight = mListView.getChildHeight(mFirstPos, item, false);
                    mFirstStartBlank = item.getHeight() - mFirstChildHeight;
                }
                // At least 1 pixel is kept; e.g. a 50-pixel blank at f 0.5 gives the natural
                // height plus 25, and at the end the natural height plus 1.
                int blank = Math.max((int) (f * mFirstStartBlank), 1);
                ViewGroup.LayoutParams lp = item.getLayoutParams();
                lp.height = mFirstChildHeight + blank;
                item.setLayoutParams(lp);
            }
            // The second item is handled only when it is a different position, so one view is not
            // resized twice.
            if (mSecondPos != mFirstPos) {
                item = mListView.getChildAt(mSecondPos - firstVis);
                if (item != null) {
                    if (mSecondChildHeight == -1) {
                        mSecondChildHeight = mListView.getChildHeight(mSecondPos, item, false);
                        mSecondStartBlank = item.getHeight() - mSecondChildHeight;
                    }
                    int blank = Math.max((int) (f * mSecondStartBlank), 1);
                    ViewGroup.LayoutParams lp = item.getLayoutParams();
                    lp.height = mSecondChildHeight + blank;
                    item.setLayoutParams(lp);
                }
            }
        }

        public void onStop() {
            mListView.doRemoveItem(mSrcPos);
        }
    }

    /**
     * Moves the floating view from where it was released to its landing slot. start's first
     * position argument is the drop position, and its second carries the floating view's height.
     */
    public class DragListViewDropAnimator extends SmoothAnimator {

        private DragListViewForScrollView mListView;
        private Point mFloatLoc;
        private int mFloatViewHeight;
        private float mInitDeltaX;
        private float mInitDeltaY;
        private int mItemHeightCollapsed = 1;
        private int mDropPos;
        private int mSrcPos;
        public DragListViewDropAnimator(DragListViewForScrollView listView, float alpha, int duration,
                                        int itemHeightCollapsed) {
            super(listView, alpha, duration);
            mListView = listView;
            mItemHeightCollapsed = itemHeightCollapsed;
        }

        private int getTargetY() {
            int first = mListView.getFirstVisiblePosition();
            // Half of a collapsed item plus the divider; e.g. collapsed height 1 and divider 3
            // give (1+3)/2 = 2 with integer division.
            int otherAdjust = (mItemHeightCollapsed + mListView.getDividerHeight()) / 2;
            View v = mListView.getChildAt(mDropPos - first);
            int targetY = -1;
            if (v != null) {
                // The same position aligns with the slot's top, and moving up sits above the
                // slot's top by the adjustment. Moving down puts the float's bottom just below the
                // slot's bottom, e.g. bottom 400, adjustment 2 and height 100 give 302.
                if (mDropPos == mSrcPos) {
                    targetY = v.getTop();
                } else if (mDropPos < mSrcPos) {
                    targetY = v.getTop() - otherAdjust;
                } else {
                    targetY = v.getBottom() + otherAdjust - mFloatViewHeight;
                }
            } else {
                // When the drop slot is not on screen, the animation is cancelled and -1 is
                // returned.
                cancel();
            }
            return targetY;
        }

        public void onStart(Point floatLoc, int firstPos, int secondPos, int srcPos) {
            mDropPos = firstPos;
            mFloatViewHeight = secondPos;
            mSrcPos = srcPos;
            mFloatLoc = floatLoc;
            // Initial distances to the target; each frame scales them by the remaining fraction.
            mInitDeltaY = floatLoc.y - getTargetY();
            mInitDeltaX = floatLoc.x - mListView.getPaddingLeft();
        }

        public void onUpdate(float frac, float smoothFrac) {
            // Recomputed every frame from the current child views rather than stored.
            int targetY = getTargetY();
            int targetX = mListView.getPaddingLeft();
            float deltaY = mFloatLoc.y - targetY;
            float deltaX = mFloatLoc.x - targetX;
            float f = 1.0F - smoothFrac;
            // The float moves only when the eased remaining fraction is below its current distance
            // ratio on an axis, so it is never pushed back away from the target.
            if ((f < Math.abs(deltaY / mInitDeltaY)) || (f < Math.abs(deltaX / mInitDeltaX))) {
                Point floatPoint = mFloatLoc;
                float f1 = (int) (mInitDeltaY * f);
                int y = targetY;
                // Writes into the Point passed to start, so the caller's point holds the new
                // location.
                floatPoint.y = (int) (f1 + y);
                floatPoint = mFloatLoc;
                int x = mListView.getPaddingLeft();
                floatPoint.x = (x + (int) (mInitDeltaX * f));
                // After each move, the middle visible child and its list position are passed to
                // doDragFloatView.
                int movePos = mListView.getFirstVisiblePosition() + mListView.getChildCount() / 2;
                View moveItem = mListView.getChildAt(mListView.getChildCount() / 2);
                if (moveItem != null) {
                    mListView.doDragFloatView(movePos, moveItem, true);
                }
            }
        }

        public void onStop() {
            mListView.dropFloatView();
        }
    }

    private class SmoothAnimator implements Runnable {
        private static final float ONE = 1.0F;
        private static final float TWO = 2.0F;
        private DragListViewForScrollView mListView;
        private float mAlpha;
        private float decelCoef;
        private float accelCoef;
        private float midOffset;
        private float midSlope;
        private boolean mCanceled;
        private float mDurationF;
        private long mStartTime;

        public SmoothAnimator(DragListViewForScrollView listView, float smoothness, int duration) {
            mListView = listView;
            mAlpha = smoothness;
            mDurationF = duration;
            // Coefficients give a quadratic ease-in up to mAlpha, a straight middle and a
            // quadratic ease-out after 1 - mAlpha, and the three parts meet. E.g. mAlpha 0.25
            // gives decelCoef 2.667, midOffset -0.1667 and midSlope 1.333, so frac 0.25 maps to
            // 0.1667 and 0.5 maps to 0.5; mAlpha of 0 or 1 divides by zero.
            decelCoef = 1.0F / (2.0F * mAlpha * (1.0F - mAlpha));
            accelCoef = decelCoef;
            midOffset = mAlpha / (2.0F * (mAlpha - 1.0F));
            midSlope = 1.0F / (1.0F - mAlpha);
        }

        public float transform(float frac) {
            // The ease-out is the default and is replaced when frac lies in the first or middle
            // part; frac 1 gives exactly 1.
            float transformFrac = 1.0F - decelCoef * (1.0F - frac) * (1.0F - frac);
            if (frac < mAlpha) {
                transformFrac = accelCoef * frac * frac;
            } else if (frac < 1.0F - mAlpha) {
                transformFrac = midOffset + midSlope * frac;
            }
            return transformFrac;
        }

        public void cancel() {
            mCanceled = true;
        }

        public void onStart(Point floatLoc, int firstPos, int secondPos, int srcPos) {
        }

        public void onStop() {
        }

        public void onUpdate(float frac, float smoothFrac) {
        }

        public void run() {
            // A cancelled animator stops reposting itself and never reaches onStop.
            if (!mCanceled) {
                float fraction = (SystemClock.uptimeMillis() - mStartTime) / mDurationF;
                // The last frame is forced to exactly 1, so updates end at the target before
                // onStop runs.
                if (fraction >= 1.0F) {
                    onUpdate(1.0F, 1.0F);
                    onStop();
                } else {
                    onUpdate(fraction, transform(fraction));
                    // Reposts itself so the next frame runs through the list view's message queue.
                    mListView.post(this);
                }
            }
        }

        public void start(Point floatLoc, int firstPos, int secondPos, int srcPos) {
            // Resets the start time and the cancel flag, so an animator can be started again.
            mStartTime = SystemClock.uptimeMillis();
            mCanceled = false;
            onStart(floatLoc, firstPos, secondPos, srcPos);
            mListView.post(this);
        }
    }
}
