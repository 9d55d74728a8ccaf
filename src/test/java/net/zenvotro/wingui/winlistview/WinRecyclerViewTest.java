/*
 * Robolectric tests for WinRecyclerView and BaseRecyclerAdapter. setUp sets an empty list as a
 * plain activity's content and records refresh and load-more callbacks in mCalls. drag feeds a
 * down, two moves and an up straight into dispatchTouchEvent to imitate a pull. The tests check
 * several things: the pull distance needed for a refresh, and the header hint during and after it.
 * They also check that load-more starts only when enabled, that header and footer views shift
 * adapter positions, and that replacing a header or footer keeps every row.
 */
package net.zenvotro.wingui.winlistview;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.wingui.R;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WinRecyclerViewTest {
    private WinRecyclerView<Object> mList;
    private final List<String> mCalls = new ArrayList<>();

    /**
     * Minimal adapter where each data row is a bare TextView holding its string, so rows() can
     * read the rows back as text.
     */
    static class Names extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, String> {
        Names(List<String> names) {
            super(names);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new BaseRecyclerViewHolder(new TextView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, String data) {
            ((TextView) holder.itemView).setText(data);
        }
    }

    @Before
    public void setUp() {
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.setupActivity(Activity.class);
        mList = new WinRecyclerView<>(activity);
        activity.setContentView(mList);
        mList.setCustomAdapter(new Names(new ArrayList<String>()));
        mList.setPullRefreshListViewListener(new IPullRefreshListViewListener() {
            @Override
            public void onRefresh() {
                mCalls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                mCalls.add("more");
            }
        });
        // Idles the main looper so the list's pending layout work is finished before a test starts
        // dragging.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends two moves: the first covers a tenth of the distance and the second reaches toY. For
     * example, drag(50, 450) moves to y 90 and then to 450. A toY above fromY pulls down, and a
     * toY below fromY pushes up.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        mList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        mList.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) / 10, 0));
        mList.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        mList.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
        // lets the list's own fling end before the next gesture
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String headerHint() {
        return ((TextView) mList.findViewById(R.id.xlistview_header_hint_textview)).getText().toString();
    }

    @Test
    public void pullingFarEnoughRefreshesUntilStopped() {
        // This pull goes from 50 to 51 to 60, only 10 pixels, so no callback runs. The 400-pixel
        // pull below starts exactly one refresh.
        drag(50, 60);
        assertEquals(0, mCalls.size());

        drag(50, 450);
        assertEquals("[refresh]", mCalls.toString());
        assertTrue(mList.isRefreshing());
        assertEquals("正在加载…", headerHint());

        // stopRefresh ends the refreshing state and puts the header hint back to its pull text.
        mList.stopRefresh();
        assertFalse(mList.isRefreshing());
        assertEquals("下拉刷新", headerHint());
    }

    @Test
    public void disabledLoadMoreIsNotStarted() {
        // With load-more off, neither an upward drag nor a direct setLoadingMore(true) may call
        // onLoadMore.
        mList.setPullLoadEnable(false);
        drag(450, 50);
        mList.setLoadingMore(true);
        assertEquals(0, mCalls.size());

        mList.setPullLoadEnable(true);
        drag(450, 50);
        assertEquals("[more]", mCalls.toString());
        // Once load-more is enabled, the same upward drag calls onLoadMore once and shows the
        // footer's progress bar until stopLoadMore.
        assertEquals(View.VISIBLE, mList.findViewById(R.id.xlistview_footer_progressbar).getVisibility());
        mList.stopLoadMore();
        assertFalse(mList.isLoadingMore());
    }

    @Test
    public void theLoadMoreFooterHoldsOneHint() {
        // The load-more footer container is expected to hold exactly one child.
        assertEquals(1, ((ViewGroup) mList.findViewById(R.id.swipe_load_more_footer)).getChildCount());
    }

    @Test
    public void headerAndFooterShiftTheDataPositions() {
        Names adapter = new Names(new ArrayList<>(Arrays.asList("a", "b", "c")));
        adapter.setHeaderView(new View(RuntimeEnvironment.getApplication()));
        adapter.setFooterView(new View(RuntimeEnvironment.getApplication()));

        // Three data rows plus a header and a footer give 5 items. The header at position 0 has
        // view type 0, the footer at position 4 has type 1, and data rows have type 2. Binding
        // adapter position 1 therefore shows data index 0, "a".
        assertEquals(5, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));
        assertEquals(1, adapter.getItemViewType(4));
        BaseRecyclerAdapter.BaseRecyclerViewHolder holder = adapter.createViewHolder(mList.getRecyclerView(), 2);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("a", ((TextView) holder.itemView).getText().toString());

        // Hiding the header drops the count to 4 and removes the offset, so position 1 now binds
        // data index 1, "b".
        adapter.setHeaderViewGone();
        assertEquals(4, adapter.getItemCount());
        adapter.onBindViewHolder(holder, 1);
        assertEquals("b", ((TextView) holder.itemView).getText().toString());
    }

    /**
     * Lists the recycler's current child views in order, naming any row that is not a TextView
     * "view".
     */
    private String rows() {
        List<String> texts = new ArrayList<>();
        ViewGroup recycler = mList.getRecyclerView();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            texts.add(row instanceof TextView ? ((TextView) row).getText().toString() : "view");
        }
        return texts.toString();
    }

    @Test
    public void replacingTheHeaderKeepsEveryRow() {
        // Adding a second header replaces the first instead of stacking on it: four rows remain
        // and the new header is child 0.
        mList.setCustomAdapter(new Names(new ArrayList<>(Arrays.asList("a", "b", "c"))));
        mList.addHeaderView(new View(RuntimeEnvironment.getApplication()));
        shadowOf(Looper.getMainLooper()).idle();
        View header = new View(RuntimeEnvironment.getApplication());
        mList.addHeaderView(header);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[view, a, b, c]", rows());
        assertSame(header, mList.getRecyclerView().getChildAt(0));
    }

    @Test
    public void replacingTheFooterKeepsEveryRow() {
        // Footers follow the same rule: the new footer replaces the old one and sits at child 3,
        // after the three data rows.
        mList.setCustomAdapter(new Names(new ArrayList<>(Arrays.asList("a", "b", "c"))));
        mList.addFooterView(new View(RuntimeEnvironment.getApplication()));
        shadowOf(Looper.getMainLooper()).idle();
        View footer = new View(RuntimeEnvironment.getApplication());
        mList.addFooterView(footer);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[a, b, c, view]", rows());
        assertSame(footer, mList.getRecyclerView().getChildAt(3));
    }
}
