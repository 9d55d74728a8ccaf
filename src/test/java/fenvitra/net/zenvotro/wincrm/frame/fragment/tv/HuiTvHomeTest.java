/*
 * Exercises the short-video pages under Robolectric, with RetailTestKit serving canned REST
 * replies by path and recording outgoing requests in SENT. setUp only registers the T_TV tree
 * node. Each test registers its replies first and then opens either HuiTvMainFragment or
 * HuiTvMineOtherFragment. findAll collects every matching view in a tree, and indicator() builds
 * on it to locate the tab strip. Tests poll with waitFor until the requests and views they need
 * are in place before asserting.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.tv;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.component.libadapter.qcloud.WinVideoInfo;
import net.zenvotro.qcloudsdk.WinQCloudPushHelper;
import net.zenvotro.wingui.winlistview.WinRecyclerView;
import net.zenvotro.wingui.winprogress.WinCrmProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;
import fenvitra.net.zenvotro.wincrm.frame.view.floatingnavigation.indicator.TabPageIndicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Short-video community: the 惠电视 page puts its "find" and "follow" tabs into the title bar,
 * and the find tab shows the videos of its REST 6001 discovery reply, or its empty hint; another
 * user's page takes its progress away when a follow fails; a page taken away hears no more uploads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class HuiTvHomeTest {

    /**
     * A discovery reply with an empty banner list and two common videos. The first test only
     * requires at least two grid items, so items added beyond the two videos would not break it.
     */
    private static final String DISCOVERY = "{\"code\":200,\"message\":\"OK\",\"subCode\":1,\"subMessage\":\"OK\","
            + "\"data\":{\"bannerVideos\":[],\"commonVideos\":{\"pageNo\":\"1\",\"data\":["
            + "{\"id\":\"v1\",\"videoName\":\"新品开箱\",\"authorCode\":\"u1\"},"
            + "{\"id\":\"v2\",\"videoName\":\"陈列技巧\",\"authorCode\":\"u2\"}]}}}";

    private WinResFragmentActivity mActivity;

    @Before
    public void setUp() throws Exception {
        RetailTestKit.install();
        // T_TV is the tree code passed to open() by three of the tests; the other user's page is
        // opened without a node.
        RetailTestKit.node("T_TV", "{\"treecode\":\"T_TV\",\"ptreecode\":\"root\",\"fc\":\"FC_RETAIL_HUITV\","
                + "\"fv\":\"FV_0000\",\"sapcode\":\"T_CASH\",\"name\":\"惠电视\",\"title\":{\"center\":\"惠电视\"},"
                + "\"action\":{\"type\":\"0\",\"name\":\"惠电视\"}}");
    }

    @After
    public void tearDown() throws Exception {
        RetailTestKit.restore();
    }

    /**
     * Pre-order walk that adds every view assignable to cls to out, root included, and returns
     * that same list. Unlike a first-match search it keeps going after a hit, so nested matches
     * are collected too; for a strip with two tab TextViews, out ends with both in child order.
     */
    private static <T> List<T> findAll(View root, Class<T> cls, List<T> out) {
        if (cls.isInstance(root)) {
            out.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                findAll(((ViewGroup) root).getChildAt(i), cls, out);
            }
        }
        return out;
    }

    /**
     * Returns the first TabPageIndicator in the decor view, or null before the title bar holds
     * one, which is what the waits in the tests poll on.
     */
    private TabPageIndicator indicator() {
        List<TabPageIndicator> found = findAll(mActivity.getWindow().getDecorView(), TabPageIndicator.class, new ArrayList<>());
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Gives the pager's first child view, or null while the pager has no children.
     */
    private View findPage() {
        ViewPager pager = (ViewPager) mActivity.findViewById(R.id.viewpager);
        return pager.getChildCount() == 0 ? null : pager.getChildAt(0);
    }

    @Test
    public void theTabsSitInTheTitleAndTheFindTabListsTheDiscoveredVideos() throws Exception {
        RetailTestKit.restReply("6001/discovery", DISCOVERY);
        mActivity = RetailTestKit.open(HuiTvMainFragment.class, "T_TV", null);
        // Waits for both the tab strip and at least one recorded request, so the discovery request
        // has gone out before the tabs are checked.
        RetailTestKit.waitFor(() -> indicator() != null && !RetailTestKit.SENT.isEmpty());

        // Every TextView inside the indicator counts as a tab label, so a count of exactly two
        // means the strip holds the find and follow labels and no other text.
        List<TextView> tabs = findAll(indicator(), TextView.class, new ArrayList<>());
        assertEquals(2, tabs.size());
        assertEquals(mActivity.getString(R.string.finding), tabs.get(0).getText().toString());
        assertEquals(mActivity.getString(R.string.hui_tv_atteintion), tabs.get(1).getText().toString());
        // The find tab starts out selected.
        assertTrue(tabs.get(0).isSelected());

        WinRecyclerView grid = (WinRecyclerView) mActivity.findViewById(R.id.new_tv_recyclerview);
        // Looks the grid up once and then polls its adapter until the two discovered videos are
        // bound.
        RetailTestKit.waitFor(() -> grid.getAdapter().getItemCount() >= 2);
        assertTrue(grid.getAdapter().getItemCount() >= 2);

        // tapping the follow tab turns the pager
        tabs.get(1).performClick();
        // The pager's current item follows the clicked tab's index: clicking tab 1 moves to page 1
        // and selects that tab.
        assertEquals(1, ((ViewPager) mActivity.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(tabs.get(1).isSelected());
    }

    @Test
    public void aPageTakenAwayShowsNoMoreUploads() throws Exception {
        mActivity = RetailTestKit.open(HuiTvMainFragment.class, "T_TV", null);
        RetailTestKit.waitFor(() -> indicator() != null);
        // The uploads container is captured before the fragment goes, so the final assertion can
        // still inspect it after removal.
        ViewGroup uploads = (ViewGroup) mActivity.findViewById(R.id.mupload_file_progress);
        // Removes every HuiTvMainFragment from the support fragment manager; commitNow applies the
        // removal before the upload is queued below.
        for (Fragment f : mActivity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HuiTvMainFragment) {
                mActivity.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
            }
        }

        // a video without its file: its upload starts, then fails and leaves the queue
        WinVideoInfo video = new WinVideoInfo();
        video.setVideoName("新品");
        // Points at a path inside the cache directory that the test never creates.
        video.setVideoPath(new File(mActivity.getCacheDir(), "none.mp4").getAbsolutePath());
        video.setSignature("sig");
        WinQCloudPushHelper.addPublishVideo(video);
        // Waits until the publish queue of WinQCloudPushHelper is empty again, the point at which
        // the failed upload has left it.
        RetailTestKit.waitFor(() -> WinQCloudPushHelper.getPublishVideo().isEmpty());

        // No child in the captured uploads container means the removed page added no progress row
        // for the upload.
        assertEquals(0, uploads.getChildCount());
    }

    @Test
    public void aFailedFollowOnAnotherUsersPageTakesItsProgressAway() throws Exception {
        RetailTestKit.restReply("6015/v1/getUserInFo", "{\"code\":200,\"message\":\"OK\",\"subCode\":1,"
                + "\"data\":{\"userCode\":\"u2\",\"userNickName\":\"洁净宝官方\",\"followFlag\":\"0\","
                + "\"mayCancel\":\"1\",\"videoCheckNum\":\"0\",\"videoNum\":\"3\",\"videoVilidNum\":\"3\"}}");
        // no reply is set for the follow, so it fails; opened without a tree node, no resource
        // load shows or hides the progress besides
        Bundle extras = new Bundle();
        extras.putString("user_code", "u2");
        // Opened with a null tree code and only a user_code extra, matching the user info reply
        // registered for u2.
        mActivity = RetailTestKit.open(HuiTvMineOtherFragment.class, null, extras);
        View follow = mActivity.findViewById(R.id.ll_att_info);
        // Polls until the follow control is enabled; the click comes only after that.
        RetailTestKit.waitFor(follow::isEnabled);

        follow.performClick();
        // SENT entries may carry a null path, hence the null check before matching the clickFollow
        // endpoint.
        RetailTestKit.waitFor(() -> RetailTestKit.SENT.stream().anyMatch(s -> s.path != null && s.path.endsWith("clickFollow")));
        // Taken right after the follow request was recorded, the latest dialog is expected to be
        // the progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof WinCrmProgressDialog);
        // Waits for the failure to dismiss the progress; the next line then confirms that it is
        // not showing.
        RetailTestKit.waitFor(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
    }

    @Test
    public void nothingDiscoveredShowsTheEmptyHint() throws Exception {
        // A discovery reply whose common video list is empty and which has no pageNo.
        RetailTestKit.restReply("6001/discovery", "{\"code\":200,\"message\":\"OK\",\"subCode\":1,"
                + "\"data\":{\"bannerVideos\":[],\"commonVideos\":{\"data\":[]}}}");
        mActivity = RetailTestKit.open(HuiTvMainFragment.class, "T_TV", null);
        // mempty_txt may not be in the view tree yet, so the wait checks that it exists before
        // checking its visibility.
        RetailTestKit.waitFor(() -> mActivity.findViewById(R.id.mempty_txt) != null
                && mActivity.findViewById(R.id.mempty_txt).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.mempty_txt).getVisibility());
    }
}
