/*
 * Builds a welcome screen with one full-screen page per image loaded from the assets "welcome"
 * directory. It shows those pages in a horizontal pager, a vertical pager or a list, depending on
 * the configured view type. The page views in mPagerViews are built once in onCreateView and
 * shared by both adapters. Leaving the screen always goes through fragmentFinish, which reports to
 * the hosting activity; the bitmaps are recycled in onDestroy.
 */
package net.zenvotro.wincrm.frame.main.start;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.widget.CirclePageIndicator;
import net.zenvotro.component.widget.WinVerticalViewPager;
import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.winbase.utils.UtilsConfigProperties;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.main.support.FragmentFinished;

public class WelcomeFragment extends WinResBaseFragment {

    // Assets directory holding the welcome page images
    public static final String WELCOMEPIC = "welcome";

    /**
     * Constant names must match the configured string exactly, because valueOf compares names
     * case-sensitively.
     */
    enum ViewType {
        ViewPager, VerticalViewPager, ListView;
    }

    private ViewType mViewType;
    private ListView mListView;
    /**
     * Starts as an empty list, so if the asset read throws, the page loop builds no pages and
     * onDestroy has nothing to recycle.
     */
    public List<Bitmap> mBitmapLists = new ArrayList<Bitmap>();
    private List<View> mPagerViews;
    private ViewPager mViewPager;
    private WinVerticalViewPager mVerticalViewPager;
    private CirclePageIndicator mIndicator;
    private ViewPageAdapter mPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        try {
            String viewType = UtilsConfigProperties.getWelcomeViewType();
            if (!TextUtils.isEmpty(viewType)) {
                // An unknown name such as "viewpager" in lower case makes valueOf throw
                // IllegalArgumentException, which falls back to ViewPager below.
                mViewType = ViewType.valueOf(viewType);
            }
            else {
                mViewType = ViewType.ViewPager;
            }

        }
        catch (IllegalArgumentException e) {
            WinLog.e(e);
            mViewType = ViewType.ViewPager;
        }

        mPagerViews = new ArrayList<View>();
        try {
            // On IOException the list keeps its earlier value, so the screen shows zero pages
            // rather than failing.
            mBitmapLists = FileHelper.getImageFromAssetsFile(getActivity(), WELCOMEPIC);
        }
        catch (IOException e) {
            WinLog.e(e);
        }

        DisplayMetrics dm = new DisplayMetrics();

        // The display size is read so that each page can be given exactly the width and height of
        // the screen.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;

        for(int i = 0; i < mBitmapLists.size(); i++) {
            LayoutInflater inflate = LayoutInflater.from(getActivity());
            // The view is inflated without a parent, so its layout params must be set by hand.
            // AbsListView.LayoutParams subclasses ViewGroup.LayoutParams, so the same view works
            // in the list and in both pagers.
            View view = inflate.inflate(R.layout.crm_wgt_cmmn_page_welcome, null);
            AbsListView.LayoutParams parames = new AbsListView.LayoutParams(screenWidth, screenHeight);
            view.setLayoutParams(parames);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            imageView.setImageBitmap(mBitmapLists.get(i));
            // Only the last page shows the enter button; with three images that is index 2.
            if (i == mBitmapLists.size() - 1) {
                Button button = (Button) view.findViewById(R.id.goto_app);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentFinish();
                    }
                });
            }

            mPagerViews.add(view);
        }
        // Each branch calls setContentView before its findViewById lookups, because the views it
        // looks up belong to the layout chosen for that branch.
        switch (mViewType) {
            case ViewPager:
                setContentView(R.layout.crm_frgt_cmmn_viewpage_welcome, container, false);

                mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
                mIndicator.setBottomViewVisiable(true);

                // Scrolling past the last page also ends the welcome screen, in addition to the
                // button.
                mIndicator.lsetViewPageScrollView(new CirclePageIndicator.IOnViewPageScrollView() {
                    @Override
                    public void onViewScrollToEnd() {
                        fragmentFinish();
                    }
                });
                mViewPager = (ViewPager) findViewById(R.id.viewPager);
                mPagerAdapter = new ViewPageAdapter();
                mViewPager.setAdapter(mPagerAdapter);
                // The indicator is bound after the pager has its adapter, so it can read the page
                // count when it attaches.
                mIndicator.setSelectedType(1);
                mIndicator.setViewPager(mViewPager);
                mPagerAdapter.notifyDataSetChanged();
                mIndicator.notifyDataSetChanged();
                break;
            case VerticalViewPager:
                setContentView(R.layout.crm_frgt_cmmn_vertocal_welcome, container, false);
                mVerticalViewPager = (WinVerticalViewPager) findViewById(R.id.viewPagerv);

                // The arrow image serves as a hint that more pages follow; the listener below
                // toggles it.
                final ImageView sUpperArrowImg = (ImageView) findViewById(R.id.bottomimg);

                mPagerAdapter = new ViewPageAdapter();
                mVerticalViewPager.setAdapter(mPagerAdapter);
                mPagerAdapter.notifyDataSetChanged();

                mVerticalViewPager.lsetOnPageChangeListener(new WinVerticalViewPager.IOnPageChangeListener() {
                    // Holds the page index last reported by onPageScrolled. It is read when
                    // scrolling settles, because onPageSelected does nothing.
                    int curPageIdx;
                    @Override
                    public void onPageSelected(int arg0) {
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                        curPageIdx = arg0;
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                        // arg0 ==1的时候表示正在滑动，arg0==0的时候表示什么都没做。
                        if (arg0 == 1) {
                            sUpperArrowImg.setVisibility(View.GONE);
                        } else if (arg0 == 0) {
                            // When idle, the arrow shows on every page except the last. With three
                            // images, resting on index 1 shows it and resting on index 2 hides it.
                            if (curPageIdx < mBitmapLists.size() -1) {
                                sUpperArrowImg.setVisibility(View.VISIBLE);
                            } else {
                                sUpperArrowImg.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                break;
            case ListView:
                setContentView(R.layout.crm_frgt_cmmn_listview_welcome, container, false);
                mListView = (ListView) findViewById(R.id.listview);
                ListViewAdapter adapter = new ListViewAdapter();
                mListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        // The view returned is the superclass's, built from the layout given to setContentView
        // above.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The hosting activity must implement FragmentFinished, or this cast throws
     * ClassCastException. The class is passed so the activity knows which fragment ended.
     */
    private void fragmentFinish() {
        ((FragmentFinished) getActivity()).onFragmentFinished(WelcomeFragment.class);
    }

    @Override
    public void onDestroy() {

        // The recycled bitmaps are the same ones set into the page ImageViews, so those views must
        // not be drawn after this.
        if (mBitmapLists != null) {
            for (Bitmap bitmap : mBitmapLists) {
                bitmap.recycle();
            }
        }
        super.onDestroy();
    }

    /**
     * Returns the prebuilt page views and ignores convertView, so list rows are never recycled or
     * rebound.
     */
    class ListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPagerViews.size();
        }

        @Override
        public Object getItem(int position) {
            // The position serves as both the item and its id.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return mPagerViews.get(position);
        }

    }

    /**
     * Shared by both pager types; mViewType decides which container class the view is cast to
     * before it is added or removed.
     */
    class ViewPageAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            // The ListView type uses ListViewAdapter instead, so its case falls to default and
            // does nothing.
            switch (mViewType) {
                case ViewPager:
                    ((ViewPager) container).removeView(mPagerViews.get(position));
                    break;
                case VerticalViewPager:
                    ((WinVerticalViewPager) container).removeView(mPagerViews.get(position));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            return mPagerViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            switch (mViewType) {
                case ViewPager:
                    ((ViewPager) container).addView(mPagerViews.get(position));
                    break;
                case VerticalViewPager:
                    ((WinVerticalViewPager) container).addView(mPagerViews.get(position));
                    break;
                default:
                    break;
            }
            // The page view itself is returned as the key object, which isViewFromObject matches
            // by identity.
            return mPagerViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so restoreState has nothing to read.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

    }
}
