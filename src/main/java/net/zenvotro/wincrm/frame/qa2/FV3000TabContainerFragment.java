/*
 * Builds a tabbed screen from a resource's children. The first N children, with N parsed from the
 * resource spec, become fragments stacked in a top layout; each remaining child becomes a tab plus
 * a content fragment inside a ViewFlipper. Selecting a tab shows that content fragment and hides
 * the one that was active. Resume, pause, activity results and destroy are forwarded to the first
 * active content fragment. After each download the whole layout is torn down and rebuilt, and
 * updateCurrentView later fits each tab's normal and pressed icons to an equal share of the screen
 * width.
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
import net.zenvotro.wincrm.frame.qa2.engine.ViewCreator;

import org.json.JSONException;

public class FV3000TabContainerFragment extends WinResBaseFragment {

    protected QATabBar mTabBar;
    protected LinearLayout mTopLayout;
    protected ViewFlipper mContentLayout;
    /**
     * Number of leading children placed in the top layout rather than in tabs. It stays 0 unless
     * the spec parses as an integer.
     */
    protected int mTopCount = 0;
    /**
     * Content fragments in tab order. A tab index is used both as a position in this list and as
     * the ViewFlipper child position.
     */
    protected List<ChildView> mChildrens = new ArrayList<ChildView>();
    /**
     * Pixel width of one tab, computed after each rebuild and used to scale the tab icons.
     */
    private int mItemWidth;
    /**
     * Top fragments are kept here so the next rebuild can remove them from the child fragment
     * manager.
     */
    private List<WinResBaseFragment> mTopViews = new ArrayList<>();

    /**
     * The tab bar reports the selected position, which updateContent uses directly as a content
     * index.
     */
    private QATabBarListener mTabListener = new QATabBarListener() {

        @Override
        public void onSelect(int index, String id) {
            updateContent(index);
        }
    };

    /**
     * To add the top layout to top layout
     * @param resObj FvResObject
     */
    protected void addTopLayout(ResourceObject resObj) {
        WinResBaseFragment fvview = CitedFVHelper.getCitedFVView(mActivity, resObj, mResObj);
        // A null result from the helper means that child adds nothing to the top layout and is not
        // tracked.
        if (fvview != null) {
            mTopViews.add(fvview);
            fvview.setTreeCode(resObj.getTreeCode());
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fv_3000_top_layout, fvview).commitAllowingStateLoss();
        }
    }

    /**
     * To create the display content
     * @param resObj FvResObject
     */
    protected WinResBaseFragment getContentFv(ResourceObject resObj) {
        WinResBaseFragment fv = ViewCreator.create(mActivity, resObj, mResObj);
        return fv;
    }

    /**
     * Pairs a content fragment with whether it is the currently shown tab.
     */
    static class ChildView{
        WinResBaseFragment  view;
        boolean activated;
    }

    @Override
    public void onDestroy() {
        // Top views are destroyed by the child fragment manager; only the first activated content
        // fragment is destroyed here.
        for (ChildView cv : mChildrens) {
            if (cv.activated) {
                cv.view.onDestroy();
                break;
            }
        }
        super.onDestroy();
    }

    protected void removeTopViews() {
        for (WinResBaseFragment v : mTopViews) {
            getChildFragmentManager().beginTransaction().remove(v).commitAllowingStateLoss();
        }
        // The fragment removals are only queued transactions, so the views are also cleared from
        // the layout right away.
        mTopLayout.removeAllViews();
        mTopViews.clear();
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

    protected void updateContent(int index) {
        // After this loop only the fragment at index is marked active; a previously active one is
        // hidden and cleared.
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
        String spec = mResObj.getResData().getSpec();
        if (!TextUtils.isEmpty(spec)) {
            try {
                // Non-numeric specs are logged, and mTopCount keeps the value it already had.
                mTopCount = Integer.parseInt(spec);
            } catch (NumberFormatException e) {
                WinLog.e(e);
            }
        }
    }

    @Override
    protected void onResourceDownloadSuccess() {
        mActivity.hideProgressDialog();
        // Teardown runs before initTopCount and the child loop, so a repeated download never
        // stacks a second set of tabs or fragments.
        removeTopViews();
        mContentLayout.removeAllViews();
        mTabBar.removeAll();
        for (ChildView cv : mChildrens) {
            getChildFragmentManager().beginTransaction().remove(cv.view).commitAllowingStateLoss();
        }
        mChildrens.clear();
        initTopCount();
        int ii = 0;
        for (String tc : mResObj.getAllChilds()) {
            try {
                ResourceObject ro = ResourceObject.get(tc);
                // Example: with spec "1" and three children, child 0 goes to the top layout, and
                // children 1 and 2 become tabs 0 and 1.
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
        // The usable width is split evenly across the content tabs and rounded by adding 0.5
        // before truncating. Example: 1080 px screen with 24 px margins on each side gives 1032;
        // with 3 tabs, 1032 / 3 = 344.0 + 0.5, which truncates to 344.
        mItemWidth = (int) ((float) Math.round(width) / mChildrens.size() + 0.5);
        mTabBar.select(0);
        if (mWinResContent != null) {
            mWinResContent.loadAllChildsActionImage();
        }
    }

    protected void addContent(ResourceObject resObj,int index) {
        String titleText = resObj.getTitle().getCenterTitle();
        if (TextUtils.isEmpty(titleText))
            titleText = "";
        // The tab is added before the fragment is created, so a tab exists even when getContentFv
        // returns null and no ChildView is recorded.
        mTabBar.addTab(resObj, titleText);
        WinResBaseFragment fv = getContentFv(resObj);
        if (fv != null) {
        // When a fragment class is registered, fv from ViewCreator is added to R.id.content, and
        // mChildrens tracks the same instance. Reflection failures are logged, and fv is still
        // recorded below.
        String fragmentname = FcFvXMLManager.getInstance().getFragment(resObj.getFCCode(), resObj.getFVCode());
        try {
            if (!TextUtils.isEmpty(fragmentname)) {
                Class<?> fv_class = Class.forName(fragmentname);
                if (fv_class != null) {
                    fv.setTreeCode(resObj.getTreeCode());
                    getChildFragmentManager()
                                    .beginTransaction().add(R.id.content, fv).commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            WinLog.e(e);
        }

            ChildView childView = new ChildView();
            childView.view = fv;
            // Only the first content child starts active and is resumed directly. With mTopCount
            // 1, index 1 gives 1 - 1 = 0, so it is activated; index 2 is not.
            if (index - mTopCount == 0) {
                fv.onResume();
                childView.activated = true;
            } else
                childView.activated = false;
            mChildrens.add(childView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the active content fragment receives the result; the loop stops at the first match.
        for (ChildView cv : mChildrens) {
            if (cv.activated) {
                cv.view.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        // The active child is resumed before this fragment's own onResume runs.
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
            if (mWinResContent != null) {
                for (String s : mResObj.getAllChilds()) {
                    try {
                        ResourceObject ro = ResourceObject.get(s);
                        // Top-layout children are skipped, and ii - mTopCount turns a child
                        // position into its tab position.
                        if (ii >= mTopCount) {
                            Bitmap normalBitmap = mWinResContent.loadBitmapByType(ro,
                                    ResourceImageHelper.ResourceImageType.action_normal);
                            Bitmap pressedBitmap = mWinResContent.loadBitmapByType(ro,
                                    ResourceImageHelper.ResourceImageType.action_pressed);
                            Drawable normalDrawable = null;
                            Drawable pressDrawable = null;
                            if (normalBitmap != null ) {
                                // The scale factor makes the icon exactly one tab wide and keeps
                                // its aspect ratio. Example: mItemWidth 344 and a 172 px wide
                                // bitmap give 2.0, doubling both sides. It is 0 while mItemWidth
                                // is still 0, and then the bitmap keeps its size.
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

                           mTabBar.setTabIcon(ro, normalDrawable, pressDrawable, ii - mTopCount);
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
        // createBitmap with filter true smooths the resampled pixels when the icon is enlarged or
        // reduced.
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }
}
