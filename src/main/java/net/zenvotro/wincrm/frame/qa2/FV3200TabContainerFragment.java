/*
 * Builds a tabbed screen from a resource's children, like a tab container with at most one leading
 * top child. If that child's FV code is FV_1000 or FV_5000, it becomes a cited image fragment
 * whose index stays in step with the tab bar in both directions. Any other leading child is turned
 * into an ordinary tab instead. Each remaining child becomes a tab with a content fragment in a
 * ViewFlipper, but only if its fragment class resolves. The screen also registers for scroll
 * linkage under its tree code, hiding the top layout when a list scrolls up and showing it again
 * when the list is back at its first row.
 */
package net.zenvotro.wincrm.frame.qa2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.resmgr.image.ResourceImageHelper;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.xmlparser.FcFvXMLManager;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.common.CitedFVHelper;
import net.zenvotro.wincrm.frame.common.CitedImageBaseFragment;
import net.zenvotro.wincrm.frame.common.ScrollLinkageHelper;
import net.zenvotro.wincrm.frame.qa2.engine.ViewCreator;

import org.json.JSONException;

public class FV3200TabContainerFragment extends WinResBaseFragment implements ScrollLinkageHelper.IScrollLinkageListener {

    protected QATabBar mTabBar;
    protected LinearLayout mTopLayout;
    protected ViewFlipper mContentLayout;
    /**
     * Capped at 1 by initTopCount, so at most one child is considered for the top layout.
     */
    protected int mTopCount = 0;
    protected List<ChildView> mChildrens = new ArrayList<ChildView>();
    private int mItemWidth;
    /**
     * Non-null only when the leading child was a cited image view. updateCurrentView uses it to
     * decide whether tab positions are offset.
     */
    private CitedImageBaseFragment mTopView;

    private QATabBarListener mTabListener = new QATabBarListener() {

        @Override
        public void onSelect(int index, String id) {
            updateContent(index);
        }
    };

    /**
     * The top view is moved to the same index, so the image strip follows tab selection.
     */
    protected void updateContent(int index) {
        updateContent1(index);
        if (mTopView != null) {
            mTopView.setCurrent(index);
        }
    }

    protected void updateContent1(int index) {
        mContentLayout.setDisplayedChild(index);
        for (int i = 0; i < mChildrens.size(); i++) {
            ChildView cv = mChildrens.get(i);
            if (i == index) {
                if (cv.activated) {
                    getChildFragmentManager().beginTransaction().show(cv.view).commitAllowingStateLoss();
                } else {
                    getChildFragmentManager().beginTransaction().show(cv.view).commitAllowingStateLoss();

                    cv.activated = true;
                }
            } else {
                if (cv.activated) {
                    getChildFragmentManager().beginTransaction().hide(cv.view).commitAllowingStateLoss();
                    cv.activated = false;
                }
            }
        }
    }

    protected void initTopCount() {
        initTopCount1();
        // Example: spec "3" parses to 3 and is capped to 1, so only child 0 is considered for the
        // top; a spec of "0" leaves no top child.
        if (mTopCount > 1) {
            mTopCount = 1;
        }
    }

    protected void initTopCount1() {
        String spec = mResObj.getResData().getSpec();
        if (!TextUtils.isEmpty(spec)) {
            try {
                mTopCount = Integer.parseInt(spec);
            } catch (NumberFormatException e) {
                WinLog.e(e);
            }
        }
    }

    @Override
    protected void onResourceDownloadSuccess() {
        mActivity.hideProgressDialog();
        // The old child fragments are removed and mTopView is cleared before the layout is rebuilt.
        for (ChildView cv : mChildrens) {
            getChildFragmentManager().beginTransaction().remove(cv.view).commitAllowingStateLoss();
        }
        if (mTopView != null) {
            getChildFragmentManager().beginTransaction().remove(mTopView).commitAllowingStateLoss();
            mTopView = null;
        }
        mTopLayout.removeAllViews();
        mContentLayout.removeAllViews();
        mTabBar.removeAll();
        mChildrens.clear();
        initTopCount();
        int ii = 0;
        for (String tc : mResObj.getAllChilds()) {
            try {
                ResourceObject ro = ResourceObject.get(tc);
                if (ii < mTopCount) {
                    addTopLayout(ro);
                } else {
                    addContent(ro, ii);
                }
            } catch (NotExistInDBException e) {
               WinLog.e(e);
            } catch (JSONException e) {
               WinLog.e(e);
            }
            ii++;
        }

        int left = mActivity.getResources().getDimensionPixelOffset(R.dimen.fv_3000_tab_margin_left);
        int right = mActivity.getResources().getDimensionPixelOffset(R.dimen.fv_3000_tab_margin_right);
        double width = mScreenWidth * 1.0 - left - right;
        // Example: a 1080 px screen with 24 px margins on each side leaves 1032; with 4 tabs, 1032
        // / 4 = 258.0 + 0.5, which truncates to 258.
        mItemWidth = (int) ((float) Math.round(width) / mChildrens.size() + 0.5);
        mTabBar.select(0);
        if (mWinResContent != null) {
            mWinResContent.loadAllChildsActionImage();
        }
        // Registering under the tree code routes scroll events to onUpwared and onDownwared;
        // onDestroy removes the same registration.
        ScrollLinkageHelper.getInstance().addListener(mResObj.getTreeCode(), this);
    }

    protected void addTopLayout(ResourceObject resObj) {
        // Only these two FV codes get the image strip; the string comparison is exact and
        // case-sensitive.
        if ("FV_1000".equals(resObj.getFVCode()) || "FV_5000".equals(resObj.getFVCode())) {
            mTopView = CitedFVHelper.getCitedView(mActivity, resObj, mResObj);
            mTopView.setCitedIndexChangeListener(new CitedImageBaseFragment.ICitedIndexChangeListener() {

                @Override
                public void onIndexChanged(int index) {
                    // Changing the image in the top view selects the matching tab, which in turn
                    // updates the content through the tab listener.
                    mTabBar.select(index);
                }
            });
            // The top view is added to the child fragment manager, which drives its lifecycle.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fv_3000_top_layout, mTopView).commitAllowingStateLoss();
        } else {
            // Passing 0 as the index gives 0 - mTopCount = -1 when mTopCount is 1, so this child
            // becomes tab 0 but starts inactive; child 1 is the one activated.
            addContent(resObj, 0);
        }
    }

    protected WinResBaseFragment getContentFv(ResourceObject resObj) {
        WinResBaseFragment fv = ViewCreator.create(mActivity, resObj, mResObj, mResObj.getTreeCode());
        return fv;
    }

    static class ChildView{
        WinResBaseFragment  view;
        boolean activated;
    }

    @Override
    public void onDestroy() {
        for (ChildView cv : mChildrens) {
            if (cv.activated) {
                cv.view.onDestroy();
                break;
            }
        }
        // mResObj is checked because the listener was registered only after a download set the
        // resource.
        if (mResObj != null) {
            ScrollLinkageHelper.getInstance().removeListener(mResObj.getTreeCode(), this);
        }
        super.onDestroy();
    }

    @Override
    public void onUpwared() {
        // Scrolling up collapses the top layout to free space for the list.
        if (mTopLayout.getVisibility() == View.VISIBLE) {
            mTopLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDownwared(ListView listView) {
        if (listView != null) {
            if (mTopLayout.getVisibility() == View.GONE) {
                // The top layout reappears only when the list's first visible row is row 0, so
                // scrolling down mid-list keeps it hidden.
                if (listView.getFirstVisiblePosition() == 0) {
                    mTopLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setContentView(R.layout.crm_frgt_qa2_main);
        mContentLayout = (ViewFlipper)findViewById(R.id.content);
        mTabBar = new QATabBar(mActivity, (LinearLayout)findViewById(R.id.qa_tabbar));
        mTabBar.setTabBarListener(mTabListener);
        mTopLayout = (LinearLayout)findViewById(R.id.fv_3000_top_layout);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void addContent(ResourceObject resObj,int index) {
        String titleText = resObj.getTitle().getCenterTitle();
        if (TextUtils.isEmpty(titleText))
            titleText = "";
        WinResBaseFragment fv = getContentFv(resObj);
        if (fv != null) {
        String fragmentname = FcFvXMLManager.getInstance().getFragment(resObj.getFCCode(), resObj.getFVCode());
        // Here a ChildView is recorded only when the fragment class name resolves and the instance
        // is added. An empty name or a reflection failure adds neither a tab nor an entry in
        // mChildrens.
        try {
            if (!TextUtils.isEmpty(fragmentname)) {
                Class<?> fv_class = Class.forName(fragmentname);
                if (fv_class != null) {
                    getChildFragmentManager()
                                    .beginTransaction().add(R.id.content, fv).commitAllowingStateLoss();

                    ChildView childView = new ChildView();
                    childView.view = fv;
                    // The first content child after the top slot starts active and is resumed
                    // directly; every other child starts hidden.
                    if (index - mTopCount == 0) {
                        fv.onResume();
                        childView.activated = true;
                    } else
                        childView.activated = false;
                    // The tab is added only after its fragment and ChildView, which keeps tab
                    // positions, mChildrens positions and ViewFlipper children aligned.
                    mTabBar.addTab(resObj, titleText);
                    mChildrens.add(childView);
                }
            }
        } catch (Exception e) {
            WinLog.e(e);
        }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the active content fragment, never to the top view.
        for (ChildView cv : mChildrens) {
            if (cv.activated) {
                cv.view.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        // The active child is resumed before this fragment's own onResume.
        for (ChildView cv : mChildrens) {
            if (cv.activated) {
                cv.view.onResume();
                break;
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Only the active child is paused, mirroring onResume.
        for (ChildView cv : mChildrens) {
            if (cv.activated) {
                cv.view.onPause();
                break;
            }
        }
        super.onPause();
    }

    @Override
    public void updateCurrentView() {
        if (null != mResObj) {
            int ii = 0;
            // The offset is nonzero only when a top image view took child 0. Example: with spec
            // "1" and child 0 being FV_1000, child 1 gets tab 0. If child 0 became a tab instead,
            // the offset is 0 and child 0 gets tab 0.
            int tabOffset = mTopView != null ? mTopCount : 0;
            if (mWinResContent != null) {
                for (String s : mResObj.getAllChilds()) {
                    try {
                        ResourceObject ro = ResourceObject.get(s);
                        if (ii >= tabOffset) {
                            Bitmap normalBitmap = mWinResContent.loadBitmapByType(ro,
                                    ResourceImageHelper.ResourceImageType.action_normal);
                            Bitmap pressedBitmap = mWinResContent.loadBitmapByType(ro,
                                    ResourceImageHelper.ResourceImageType.action_pressed);
                            Drawable normalDrawable = null;
                            Drawable pressDrawable = null;
                            if (normalBitmap != null ) {
                                // Scaling to one tab width keeps the aspect ratio. A factor of 0,
                                // while mItemWidth is still 0, leaves the bitmap unscaled.
                                float sv = mItemWidth * 1.0f / normalBitmap.getWidth();
                                if (sv != 0) {
                                    normalBitmap = scaleBitmap(normalBitmap, sv, sv);
                                }
                                normalDrawable = new BitmapDrawable(mActivity.getResources(),
                                        normalBitmap);
                            }

                            if (pressedBitmap != null) {
                                float ss = mItemWidth * 1.0f / pressedBitmap.getWidth();
                                if (ss != 0)
                                    pressedBitmap = scaleBitmap(pressedBitmap, ss, ss);
                                pressDrawable = new BitmapDrawable(mActivity.getResources(),
                                        pressedBitmap);
                            }

                           // ii - tabOffset is the tab position of this child.
                           mTabBar.setTabIcon(ro, normalDrawable, pressDrawable, ii - tabOffset);
                        }

                    } catch (NotExistInDBException e) {
                       WinLog.e(e);
                    } catch (JSONException e) {
                       WinLog.e(e);
                    }
                    ii++;
                }
            }
        }
    }

    private Bitmap scaleBitmap(Bitmap bitmap, float sx, float sy) {
        // postScale applies the same factor to both axes, and createBitmap with filter true
        // smooths the result.
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }
}
