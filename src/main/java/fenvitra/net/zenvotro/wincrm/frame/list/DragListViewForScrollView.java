/*
 * Lets a list placed inside a ScrollView show every row and reorder rows by long press and drag. A
 * long press copies the row into mFloatBitmap and hides the row. While that bitmap exists,
 * onTouchEvent takes every touch event and moves the copy, and doDragFloatView updates mFloatPos
 * from the row under the finger; dispatchDraw paints the copy over the rows. On release,
 * dropFloatView moves the adapter item from mSrcPos to mFloatPos when the adapter is an
 * ArrayAdapter. The release, cancel and removal paths all end by destroying the bitmap and calling
 * clearDragState.
 */
package fenvitra.net.zenvotro.wincrm.frame.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的可拖动排序列表：高度按全部条目展开，长按条目后可上下拖动，
 * 松手时条目移到浮动视图所在的位置。条目的增删和移动通过 ArrayAdapter 完成。
 */
public class DragListViewForScrollView extends ListView {

    /**
     * 拖动中的条目截图，null 表示没有在拖动
     */
    private Bitmap mFloatBitmap;
    /**
     * Top-left corner where dispatchDraw paints the copy, in this list's coordinates; x stays at
     * the left padding and y follows the finger.
     */
    private Point mFloatLoc = new Point();
    private int mFloatViewHeight;
    /**
     * Distance from the copy's top to the finger, captured on the first move so the copy keeps the
     * same grip point; 0 means not captured yet.
     */
    private int mTouchOffsetY;

    /**
     * 被拖动条目原来的位置和当前会落下的位置，-1 表示没有
     */
    private int mSrcPos = -1;
    private int mFloatPos = -1;

    /**
     * Measured row heights keyed by adapter position, filled by getChildHeight and emptied at the
     * end of each drag.
     */
    private SparseIntArray mChildHeightCache = new SparseIntArray();

    public DragListViewForScrollView(Context context) {
        super(context);
        init();
    }

    public DragListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no item click follows it.
                startDrag(position, view);
                return true;
            }
        });
    }

    /**
     * 在 ScrollView 里按全部条目的高度展开
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the list measure all its rows instead of one
        // screen's worth; the shift by 2 keeps the value clear of the top two bits, which
        // MeasureSpec uses for the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private void startDrag(int position, View item) {
        // The drawing cache is turned on only long enough to copy it; the copy lets the copy
        // survive turning caching back off.
        item.setDrawingCacheEnabled(true);
        Bitmap cache = item.getDrawingCache();
        mFloatBitmap = cache == null ? null : Bitmap.createBitmap(cache);
        item.setDrawingCacheEnabled(false);
        // Without a cache no drag starts, the row stays visible, and touches keep the normal list
        // handling.
        if (mFloatBitmap == null) {
            return;
        }
        mSrcPos = position;
        mFloatPos = position;
        mFloatViewHeight = item.getHeight();
        // The copy starts exactly over the row, at the list's left padding.
        mFloatLoc.set(getPaddingLeft(), item.getTop());
        mTouchOffsetY = 0;
        item.setVisibility(View.INVISIBLE);
        // Stops the parent ScrollView from taking over the gesture while the row is dragged.
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a copy the list behaves normally; with one, every event is consumed here, since
        // the method returns true below.
        if (mFloatBitmap == null) {
            return super.onTouchEvent(ev);
        }
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The first move fixes the grip offset; e.g. a row whose top is at 200 touched at
                // y 230 gives 30, so the copy's top then stays 30 pixels above the finger.
                if (mTouchOffsetY == 0) {
                    mTouchOffsetY = y - mFloatLoc.y;
                }
                mFloatLoc.y = y - mTouchOffsetY;
                // Probes one pixel inside the left padding at the finger's height to find the row
                // under it.
                int movePos = pointToPosition(getPaddingLeft() + 1, y);
                if (movePos != INVALID_POSITION) {
                    // getChildAt takes an index among the visible children, hence subtracting the
                    // first visible position.
                    doDragFloatView(movePos, getChildAt(movePos - getFirstVisiblePosition()), true);
                }
                break;
            case MotionEvent.ACTION_UP:
                dropFloatView();
                break;
            case MotionEvent.ACTION_CANCEL:
                destroyFloatView();
                clearDragState();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mFloatBitmap != null) {
            canvas.drawBitmap(mFloatBitmap, mFloatLoc.x, mFloatLoc.y, null);
        }
    }

    /**
     * 浮动视图移到了 movePos 上的条目 moveItem 处：浮动视图的中线越过该条目的中线时，落点改为该位置
     */
    public void doDragFloatView(int movePos, View moveItem, boolean forceInvalidate) {
        if (mFloatBitmap == null || moveItem == null) {
            return;
        }
        int floatCenter = mFloatLoc.y + mFloatViewHeight / 2;
        int itemCenter = moveItem.getTop() + moveItem.getHeight() / 2;
        // Above the source, the slot becomes the hovered row once the copy's centre is above that
        // row's centre, otherwise the slot just below it; below the source it is the mirror. E.g.
        // source 2, hovering row 5 with centre 400 and copy centre 380 gives slot 4.
        if (movePos < mSrcPos) {
            mFloatPos = floatCenter < itemCenter ? movePos : movePos + 1;
        } else if (movePos > mSrcPos) {
            mFloatPos = floatCenter > itemCenter ? movePos : movePos - 1;
        } else {
            mFloatPos = mSrcPos;
        }
        if (forceInvalidate) {
            invalidate();
        }
    }

    /**
     * 条目内容的高度；invalidChildHeight 为 true 时重新测量，否则优先用上次量得的值
     */
    public int getChildHeight(int position, View child, boolean invalidChildHeight) {
        if (!invalidChildHeight) {
            // -1 marks a miss, so only a height stored earlier for this position is returned.
            int cached = mChildHeightCache.get(position, -1);
            if (cached != -1) {
                return cached;
            }
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY);
        // Width is fixed to the list's inner width and height left unspecified, so the row reports
        // its full content height.
        child.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = child.getMeasuredHeight();
        mChildHeightCache.put(position, height);
        return height;
    }

    /**
     * 去掉浮动视图
     */
    public void destroyFloatView() {
        if (mFloatBitmap != null) {
            // The copy belongs to this view, so it is recycled here to free its pixels at once.
            mFloatBitmap.recycle();
            mFloatBitmap = null;
            invalidate();
        }
    }

    /**
     * 松手：把被拖动的条目移到落点，再去掉浮动视图
     */
    public void dropFloatView() {
        ListAdapter adapter = getAdapter();
        // Nothing moves unless both positions are set and differ, and only an ArrayAdapter offers
        // remove and insert.
        if (mSrcPos != -1 && mFloatPos != -1 && mSrcPos != mFloatPos && adapter instanceof ArrayAdapter) {
            @SuppressWarnings("unchecked")
            ArrayAdapter<Object> arrayAdapter = (ArrayAdapter<Object>) adapter;
            Object item = arrayAdapter.getItem(mSrcPos);
            // Notifications are paused so remove and insert give a single refresh through the
            // notifyDataSetChanged below, which also turns automatic notification back on.
            arrayAdapter.setNotifyOnChange(false);
            arrayAdapter.remove(item);
            // The slot is capped at the shortened count so the insert index stays valid; e.g.
            // moving item 0 of 5 to slot 4 leaves 4 items after removal, and index 4 appends it.
            arrayAdapter.insert(item, Math.min(mFloatPos, arrayAdapter.getCount()));
            arrayAdapter.notifyDataSetChanged();
        }
        destroyFloatView();
        clearDragState();
    }

    /**
     * 删除 which 位置的条目
     */
    public void doRemoveItem(int which) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof ArrayAdapter && which >= 0 && which < adapter.getCount()) {
            @SuppressWarnings("unchecked")
            ArrayAdapter<Object> arrayAdapter = (ArrayAdapter<Object>) adapter;
            arrayAdapter.remove(arrayAdapter.getItem(which));
        }
        // Ends any drag as well, since positions recorded before the removal no longer match the
        // adapter.
        destroyFloatView();
        clearDragState();
    }

    /**
     * 清掉拖动状态，条目恢复原来的高度并重新显示
     */
    private void clearDragState() {
        mSrcPos = -1;
        mFloatPos = -1;
        mChildHeightCache.clear();
        // Any row with a fixed height goes back to WRAP_CONTENT, and every child is shown again,
        // which brings back the row hidden in startDrag.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp != null && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                child.setLayoutParams(lp);
            }
            child.setVisibility(View.VISIBLE);
        }
        requestLayout();
    }
}
