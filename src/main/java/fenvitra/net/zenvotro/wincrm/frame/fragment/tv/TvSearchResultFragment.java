/*
 * Runs a search screen that shows the saved search history until a keyword is submitted. It then
 * switches to a two-tab pager and asks both the user tab and the video tab to run the same query.
 * TvSearchPresent loads, adds and deletes history entries, and reports loaded history back through
 * showHistoryFromDb, which always ends on the history layout. The presenter must be created before
 * the title bar is set up, and the pager fragments must exist before any search runs. Typed text
 * is capped by a TextWatcher.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.tv;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.widget.xlistview.XListView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.windialog.WinDialogParam;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.SearchHistoryAdapter;
import fenvitra.net.zenvotro.wincrm.frame.adapter.TvTabFragmentAdapter;
import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.IHuiTvSearchImpl;
import fenvitra.net.zenvotro.wincrm.frame.fragment.presenter.TvSearchPresent;
import fenvitra.net.zenvotro.wincrm.frame.productsearchhistorydb.ProductHistoryEntity;

public class TvSearchResultFragment extends WinResBaseFragment implements View.OnClickListener, IHuiTvSearchImpl {

    private XListView mListView;
    private ImageView mEyeImg;
    private List<ProductHistoryEntity> mProHisList;
    private SearchHistoryAdapter mHisAdapter;
    private LinearLayout mSearchHistoryLayout;
    private LinearLayout mSearchResultLayout;
    private EditText mSearchEdt;
    private ImageView mDelSearchImg;
    private ImageView mDelAllImg;
    private String mKeyword;

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private TvTabFragmentAdapter mAdapter;
    private TvSearchUserFragment mUserFragment;
    private TvSearchVideoFragment mVideoFragment;
    private List<TvBaseFragment> mFragments;
    private TvSearchPresent mPresent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set on the host activity here, so it is in place before the layout is
        // inflated in onCreateView.
        getActivity().setTheme(R.style.Tv_Tittle_Style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_acvt_tv_search_result);
        String desp = getString(R.string.TV_SEARCH_PAGE);
        addClickEvent(mActivity, "TV_SEARCH_PAGE", desp);
        // Created first because initTitleBarView calls mPresent.blendARGB on API 19 to 22.
        mPresent = new TvSearchPresent(this);
        initTitleBarView();
        initViewPageAndFragment();
        mListView = (XListView) this.findViewById(R.id.list);
        mEyeImg = (ImageView) this.findViewById(R.id.img_eye);
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);

        // On first creation mProHisList has not been assigned yet; the real list arrives later
        // through showHistoryFromDb and setDataSource.
        mHisAdapter = new SearchHistoryAdapter(mActivity, mProHisList);
        mHisAdapter.setListener(listener);
        mListView.setAdapter(mHisAdapter);

        mSearchEdt = (EditText) this.findViewById(R.id.edt_search);
        mDelSearchImg = (ImageView) this.findViewById(R.id.img_delete);
        mSearchResultLayout = (LinearLayout) this.findViewById(R.id.searchResultLayout);
        mSearchHistoryLayout = (LinearLayout) this.findViewById(R.id.searchHistoryLayout);

        mDelAllImg = (ImageView) this.findViewById(R.id.img_del);
        mDelAllImg.setOnClickListener(this);

        mSearchEdt.setFocusable(true);
        mSearchEdt.requestFocus();
        mSearchEdt.addTextChangedListener(new EditChangeListener());
        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query, yet every action returns true
                // and is consumed. An empty or blank keyword is still logged as a click event, but
                // it neither searches nor is saved to history.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeyword = mSearchEdt.getText().toString().trim();
                    String desp = String.format(getString(R.string.TV_SEARCH_CLICK), mKeyword);
                    addClickEvent(mActivity, "TV_SEARCH_CLICK", desp);
                    if (!TextUtils.isEmpty(mKeyword)) {
                        showSearchResultLayout(mKeyword);
                        mPresent.addHistoryToDb(mKeyword);
                    }
                }
                return true;
            }
        });

        // The result comes back asynchronously through showHistoryFromDb, which fills the list and
        // shows the history layout.
        mPresent.getHistoryFromDb();
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    /**
     * Tapping a history entry reruns its keyword without adding it to history again, unlike the
     * keyboard search path.
     */
    SearchHistoryAdapter.IOnItemClickListener listener = new SearchHistoryAdapter.IOnItemClickListener() {
        @Override
        public void onItemClick(ProductHistoryEntity object) {
            mKeyword = object.getmName();
            mSearchEdt.setText(mKeyword);
            showSearchResultLayout(mKeyword);
        }
    };

    /**
     * On API 19 and above, the spacer view is sized to the system status bar height. Only on API
     * 19 to 22 is it tinted, with white blended 10% toward black.
     */
    private void initTitleBarView() {

        LinearLayout statusbar = (LinearLayout) findViewById(R.id.statusbarid);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusbar = (LinearLayout) this.findViewById(R.id.statusbarid);
            ViewGroup.LayoutParams lpSartusBAr = statusbar.getLayoutParams();
            lpSartusBAr.height = UtilsScreen.getStatusBarHeight();
            statusbar.setLayoutParams(lpSartusBAr);
            statusbar.setVisibility(View.VISIBLE);
        }

        if (statusbar != null) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)&&(Build.VERSION.SDK_INT< Build.VERSION_CODES.M)) {
                statusbar.setBackgroundColor(mPresent.blendARGB(Color.WHITE, Color.BLACK, 0.10f));
            }
        }
        mDelSearchImg = (ImageView) findViewById(R.id.img_delete);
        mDelSearchImg.setOnClickListener(this);
        // Cancel leaves the screen through the navigation engine instead of returning to the
        // history view.
        View cancel = findViewById(R.id.tv_cancel_search);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });
    }

    private void initViewPageAndFragment(){
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // List order fixes tab order: users at index 0, videos at index 1. A page limit of 2 keeps
        // both pages alive, so both can receive results from one search.
        mFragments = new ArrayList<>();
        mUserFragment = new TvSearchUserFragment();
        mVideoFragment = new TvSearchVideoFragment();
        mFragments.add(mUserFragment);
        mFragments.add(mVideoFragment);

        mAdapter = new TvTabFragmentAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        mTabLayout.setupWithViewPager(mViewPager);

        // Posted so it runs after the TabLayout has built its tab views; before that, the strip
        // would have no children to resize.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 60, 60);
            }
        });
    }

    /**
     * Reads the TabLayout's private mTabStrip field by reflection and gives each tab view equal
     * weight with fixed side margins. Dips are converted with the system display metrics; for
     * example, 60 dip at density 2.0 gives 120 px on each side. Tab padding is cleared so the
     * margins alone set the spacing.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            WinLog.e(e);
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Both tabs are cleared first, which resets their page counters to 1, so a new keyword always
     * starts from the first page instead of appending to the previous query's results.
     */
    private void showSearchResultLayout(String keyWord){
        mSearchResultLayout.setVisibility(View.VISIBLE);
        mSearchHistoryLayout.setVisibility(View.GONE);
        mDelSearchImg.setVisibility(View.VISIBLE);
        mUserFragment.clearSearchResult();
        mVideoFragment.clearSearchResult();
        mUserFragment.getAndShowSearchResult(keyWord);
        mVideoFragment.getAndShowSearchResult(keyWord);
    }

    private void showSearchHistoryLayout(){
        mSearchResultLayout.setVisibility(View.INVISIBLE);
        mSearchHistoryLayout.setVisibility(View.VISIBLE);
        // Returns the pager to the user tab, so the next search opens there.
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_delete:
                // Clearing the box reloads history, and showHistoryFromDb then switches back to
                // the history layout.
                mSearchEdt.setText("");
                mPresent.getHistoryFromDb();
                break;
            case  R.id.img_del:
                // Deletion runs only when the confirmation dialog's OK is pressed. A return value
                // of 0 from delHistoryFromDb counts as failure: the list stays as it was and a
                // toast is shown.
                WinDialogParam wdp = new WinDialogParam(WinDialogParam.CONFIRM_NORMAL);
                wdp.setMsgTxt(getResources().getString(R.string.is_delete_history));

                createDialog(wdp.setOnOK(new Runnable() {
                    @Override
                    public void run() {

                        if (mPresent.delHistoryFromDb() != 0) {
                            mProHisList.clear();
                            mHisAdapter.clear();
                            mEyeImg.setSelected(true);
                            mDelAllImg.setVisibility(View.GONE);
                        } else {
                            WinToast.show(WinBase.getApplicationContext(), getString(R.string.error_delete_history));
                        }
                    }
                })).show();
                break;
            default:
                break;
        }

    }

    @Override
    public void showHistoryFromDb(List<ProductHistoryEntity> proHisList) {

        // A null or empty list only marks mEyeImg as selected and leaves the adapter's data
        // unchanged. A non-empty list is handed to the adapter, and the delete-all icon is shown.
        // The history layout is shown in both cases.
        mProHisList = proHisList;

        if (UtilsCollections.isEmpty(mProHisList)) {
            mEyeImg.setSelected(true);
        } else {
            mEyeImg.setSelected(false);
            mDelAllImg.setVisibility(View.VISIBLE);
            mListView.setPullLoadEnable(false);
            mHisAdapter.setDataSource(mProHisList);
        }
        mHisAdapter.notifyDataSetChanged();
        showSearchHistoryLayout();
    }

    class EditChangeListener implements TextWatcher {

        private CharSequence mText;
        private int mEditStart;
        private int mEditEnd;
        /**
         * The length limit checked against the pre-edit text.
         */
        private final int mCharMaxNum = 40;

        EditChangeListener() {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            mText = s;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            mEditStart = mSearchEdt.getSelectionStart();
            mEditEnd = mSearchEdt.getSelectionEnd();
            // Once the text held in mText is longer than 40 characters, the character before the
            // caret, plus any selected range, is removed. The caret then moves to the end. Nothing
            // is removed when the caret is at position 0.
            if (mText.length() > mCharMaxNum && s != null) {
                if (mEditStart > 0 && mEditEnd > 0) {
                    s.delete(mEditStart - 1, mEditEnd);
                    mSearchEdt.setText(s);
                    mSearchEdt.setSelection(s.length());
                }
            }
        }
    }

    /**
     * Child fragments are destroyed explicitly, but only when attached, before this fragment's own
     * teardown.
     */
    @Override
    public void onDestroy() {
        if(mUserFragment != null && mUserFragment.isAdded()){
            mUserFragment.onDestroy();
        }

        if(mVideoFragment != null && mVideoFragment.isAdded()){
            mVideoFragment.onDestroy();
        }
        super.onDestroy();
    }
}
