/*
 * Drives the search-with-history fragment under Robolectric through its real views. setUp
 * registers a tree node with RetailTestKit, opens the fragment in a WinResFragmentActivity and
 * waits until the search box inside the SalerSearchView exists. Each test types a keyword and
 * fires the keyboard search action through search(). It then checks the started intent, the
 * history database singleton and the row count of the history list. RetailTestKit.install() in
 * setUp and restore() in tearDown bracket every test, and the first test asserts that the history
 * starts empty.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.productsearch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.wingui.winlistview.WinRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;
import fenvitra.net.zenvotro.wincrm.frame.view.SalerSearchView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Product search with history: a keyword searched from the title's search box is kept in the
 * history and opens the search result page with the node's sapcode; back from it the history
 * lists the keyword, and "clear" empties it after confirmation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class SearchHistoryTest {

    private WinResFragmentActivity mActivity;

    @Before
    public void setUp() throws Exception {
        RetailTestKit.install();
        // The node's sapcode WR_SEARCH is what the first test expects back as the sapCode extra of
        // the results intent, and its tree code T_SEARCH is the key passed to open().
        RetailTestKit.node("T_SEARCH", "{\"treecode\":\"T_SEARCH\",\"ptreecode\":\"root\",\"fc\":\"FC_PRODUCT_SEARCH\","
                + "\"fv\":\"FV_0000\",\"sapcode\":\"WR_SEARCH\",\"name\":\"搜索\",\"title\":{\"center\":\"搜索\"},"
                + "\"action\":{\"type\":\"0\",\"name\":\"搜索\"}}");
        mActivity = RetailTestKit.open(SalerSearchAllHistoryFragment.class, "T_SEARCH", null);
        // Polls until searchBox() finds the box, so no test starts with a null view.
        RetailTestKit.waitFor(() -> searchBox() != null);
    }

    @After
    public void tearDown() throws Exception {
        RetailTestKit.restore();
    }

    /**
     * Finds the box through the SalerSearchView rather than by id: first the search view in the
     * whole decor view tree, then the first EditText inside it. Returns null if either is absent,
     * which is what the wait in setUp relies on.
     */
    private EditText searchBox() {
        SalerSearchView view = find(mActivity.getWindow().getDecorView(), SalerSearchView.class);
        return view == null ? null : find(view, EditText.class);
    }

    /**
     * Depth-first, pre-order search that returns the first view assignable to cls. It checks the
     * root itself before its children, in child-index order, and returns null when nothing
     * matches. If a tree held two EditTexts, the one earlier in child order would be returned.
     */
    private static <T> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Simulates the keyboard's search key on the box instead of clicking a button, so the
     * fragment's editor-action handling is what runs. There is no null check, because setUp
     * already waited for the box.
     */
    private void search(String keyword) throws Exception {
        EditText box = searchBox();
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The condition is already true, so this adds no condition of its own; the assertions
        // after search() rely on whatever work waitFor runs before it returns.
        RetailTestKit.waitFor(() -> true);
    }

    /**
     * Reads the adapter's item count of the data_list recycler view, which the tests use as the
     * number of history rows shown.
     */
    private int historyRows() {
        WinRecyclerView list = (WinRecyclerView) mActivity.findViewById(R.id.data_list);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void aSearchedKeywordOpensTheResultsAndIsListedInTheHistory() throws Exception {
        // Reads the store directly with 10 as the argument, so a keyword left in the history would
        // show up here.
        assertEquals(0, SalerSearchAllHistoryDBManager.getInstance().queryStringHistory(10).size());

        search("可乐");
        // Pops the intent that the search started; the fragment to show travels as a class-name
        // extra, not as the intent's component.
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(RetailSalerProdSearchMainFragment.class.getName(),
                next.getStringExtra(WinResFragmentActivity.FRAGMENTCLSNAME));
        assertEquals("可乐", next.getStringExtra("keyword"));
        assertEquals("WR_SEARCH", next.getStringExtra("sapCode"));
        assertEquals("可乐", SalerSearchAllHistoryDBManager.getInstance().queryStringHistory(10).get(0));

        // back from the results the history is read again
        shadowOf(mActivity).receiveResult(next, Activity.RESULT_OK, null);
        // Polls until the history list has at least one row after the result was delivered, then
        // asserts it.
        RetailTestKit.waitFor(() -> historyRows() > 0);
        assertTrue(historyRows() > 0);
        // The clear-all control is visible once there is history, in contrast with the GONE
        // asserted after clearing in the last test.
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.clear_all).getVisibility());
    }

    @Test
    public void anEmptyKeywordIsNeitherKeptNorSearched() throws Exception {
        search("");
        // Null means no activity was started at all, so an empty keyword opens no results, and the
        // next line shows it was not stored either.
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        assertEquals(0, SalerSearchAllHistoryDBManager.getInstance().queryStringHistory(10).size());
    }

    @Test
    public void clearingTheHistoryAsksFirstAndThenEmptiesIt() throws Exception {
        search("雪碧");
        // The same round trip as in the first test, in one line: the started intent is fed
        // straight back as a result so the history gets read.
        shadowOf(mActivity).receiveResult(shadowOf(mActivity).getNextStartedActivity(), Activity.RESULT_OK, null);
        RetailTestKit.waitFor(() -> historyRows() > 0);

        mActivity.findViewById(R.id.clear_all).performClick();
        // The latest dialog Robolectric has seen is taken as the confirmation. Its message view is
        // checked against the clear-history tip before the right button confirms.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(mActivity.getString(R.string.search_clear_history_tips),
                ((TextView) dialog.findViewById(R.id.dlg_cmmn_alert_msg)).getText().toString());
        ((Button) dialog.findViewById(R.id.win_dialog_right_btn)).performClick();
        // Clearing is then checked in three places: the list rows, the visibility of the clear-all
        // control and the database itself.
        RetailTestKit.waitFor(() -> historyRows() == 0);

        assertEquals(0, historyRows());
        assertEquals(View.GONE, mActivity.findViewById(R.id.clear_all).getVisibility());
        assertEquals(0, SalerSearchAllHistoryDBManager.getInstance().queryStringHistory(10).size());
    }
}
