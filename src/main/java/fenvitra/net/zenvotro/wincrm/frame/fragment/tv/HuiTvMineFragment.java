/*
 * Shows a user profile screen for either the signed-in user or another user whose code arrives in
 * the launching intent. onCreateView reads the user codes, binds the header views and asks
 * TvUserInfoPresenter for the profile. The presenter answers through showUserInfo,
 * showErrorUserInfo or followSuccess. The first successful answer builds four child tab fragments
 * that share one argument bundle, and each answer then fills the header and the four tab counts.
 * The app bar's scroll offset switches pull-to-refresh and load-more on the child tabs. Activity
 * results and a shared-preferences flag trigger a reload of the profile and of chosen tabs.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.tv;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.huitv.model.UserInfoPojo;
import net.zenvotro.component.resmgr.object.ResourceObjTitle;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsSharedPreferences;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailConstants;
import fenvitra.net.zenvotro.wincrm.frame.adapter.TvTabFragmentAdapter;
import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.IHuiTvUserInfoIml;
import fenvitra.net.zenvotro.wincrm.frame.fragment.presenter.TvUserInfoPresenter;
import fenvitra.net.zenvotro.wincrm.frame.utils.ImageOptionUtils;

public class HuiTvMineFragment extends WinResBaseFragment implements AppBarLayout.OnOffsetChangedListener, IHuiTvUserInfoIml {

    /**
     * Global preference flag; when true, onResume reloads the signed-in user's profile, and
     * showUserInfo resets it to false on every answer.
     */
    public static final String IS_REFRESH_KEY = "hui_tv_user_info_isRefresh";
    protected ViewPager mViewPager;
    protected TabLayout mTabLayout;
    protected List<TvBaseFragment> mFragments;
    protected TvTabFragmentAdapter mAdapter;
    protected TextView mMineReward;
    protected TvUserInfoPresenter mTvUserPresenter;
    protected TextView mSetting;
    protected ImageView mHeadImg;
    protected TextView mNickName;
    protected TextView mMineAutograph;
    protected TextView mAttInfoAtt;
    protected TextView mRegionName;
    protected RelativeLayout mLlRewardInfo;
    protected LinearLayout mLlAttInfo;
    /**
     * Follow flag of the last loaded profile; the values "0" and "1" pick the follow button text
     * and background in showUser.
     */
    protected String mUserFollowStr = "";
    /**
     * Last loaded profile; it stays null until the first successful answer, and toEditUserInfo
     * does nothing while it is null.
     */
    protected UserInfoPojo mUserDate;
    /**
     * Store named "tab_sp_share" whose keys "tab_zero" to "tab_three" hold tab indices that still
     * need refreshing; onActivityResult reads and clears them.
     */
    protected UtilsSharedPreferences mUtilsSharedPreferences;
    private Toolbar mToolbar;
    private ImageView mSexImg;
    private String mOtherUserCode;
    private String mUserCode;
    /**
     * Tab index taken from the intent extra "user_follow"; it is selected once the tabs are built,
     * and 0 keeps the first tab.
     */
    private int mUserFollow = 0;
    /**
     * Local counts used by refshTittle; showUser parses them only on the signed-in user's own
     * profile, so on another user's profile they stay 0.
     */
    private int mVideoNum = 0;
    private int mColltionNum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before onCreateView inflates the layout, so the inflated views pick up
        // this style.
        getActivity().setTheme(R.style.Tv_Tittle_Style);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setContentView(R.layout.saler_acvt_hui_tv_mine);
        // Order matters: initUserCode sets mUserCode, which getUserInfo compares against, and
        // initView creates the presenter that getUserInfo calls.
        initUserCode();
        initView();
        getUserInfo(mOtherUserCode);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initUserCode() {
        // A null or empty extra means the screen shows the signed-in user's own profile.
        mOtherUserCode = getIntent().getStringExtra("user_code");

        if (mUserInfo != null) {
            // The "storeid" entry of the base class's mUserInfo serves as the signed-in user's
            // code; without mUserInfo, mUserCode stays null.
            mUserCode = mUserInfo.getString("storeid");
        }

        mUtilsSharedPreferences = new UtilsSharedPreferences(mActivity, "tab_sp_share");

        mUserFollow = getIntent().getIntExtra("user_follow", 0);

        // The click event is recorded only when another user's page is opened, and its text is
        // formatted with that user's code.
        if (!TextUtils.isEmpty(mOtherUserCode)) {
            String despStr = String.format(getString(R.string.TV_OTHER_PAGE), mOtherUserCode);

            addClickEvent(mActivity, "TV_OTHER_PAGE", despStr);
        }
    }

    private void initFragments() {

        // This guard keeps later answers (resume reload, return from editing) from rebuilding the
        // tabs, so only the first successful answer creates them.
        if (UtilsCollections.isEmpty(mFragments)) {
            Bundle bundle = new Bundle();
            // The shown user's code is passed to the tabs, falling back to the own "storeid"; when
            // both are missing the bundle has no "user_code".
            if (!TextUtils.isEmpty(mOtherUserCode)) {
                bundle.putString("user_code", mOtherUserCode);
            } else {
                if (mUserInfo != null) {
                    bundle.putString("user_code", mUserInfo.getString("storeid"));
                }
            }

            // mUserDate is non-null here because showUserInfo assigns it just before calling this
            // method.
            bundle.putString("video_review", mUserDate.getVideoCheckNum());

            mFragments = new ArrayList<>();
            MineVideoFragment videoFragment = new MineVideoFragment();
            videoFragment.setArguments(bundle);
            MineAttentionFragment attentionFragment = new MineAttentionFragment();
            attentionFragment.setArguments(bundle);
            MineFansFragment fansFragment = new MineFansFragment();
            fansFragment.setArguments(bundle);
            MineCollectFragment collectFragment = new MineCollectFragment();
            collectFragment.setArguments(bundle);

            // The order of these adds fixes tab positions 0 to 3, which showUser, refshTittle and
            // onActivityResult address by index.
            mFragments.add(videoFragment);
            mFragments.add(attentionFragment);
            mFragments.add(fansFragment);
            mFragments.add(collectFragment);

            mAdapter = new TvTabFragmentAdapter(getChildFragmentManager(), mFragments);

            mViewPager.setAdapter(mAdapter);
            mAdapter.setViewPage(mViewPager);
            // Keeps up to two pages on each side of the current one alive, so switching between
            // neighbouring tabs does not rebuild them.
            mViewPager.setOffscreenPageLimit(2);
            mTabLayout.setupWithViewPager(mViewPager);


            // Posting defers the indicator change until after setupWithViewPager has created the
            // tab views and they can be laid out.
            mTabLayout.post(new Runnable() {
                @Override
                public void run() {
                    setIndicator(mTabLayout, 30, 30);
                }
            });

            // For example, user_follow = 2 opens the third tab directly.
            if (mUserFollow != 0) {
                mViewPager.setCurrentItem(mUserFollow);
            }
        }
    }

    /**
     * Shows the progress dialog, which showUserInfo or showErrorUserInfo hides. A code equal to
     * the own code is sent as null, so the presenter loads the own profile; for example, both
     * codes null also sends null.
     */
    public void getUserInfo(String otherUserCode) {
        ((WinStatBaseActivity) getActivity()).showProgressDialog();

        if (!TextUtils.equals(otherUserCode, mUserCode)) {
            mTvUserPresenter.getUserInfo(otherUserCode);
        } else {
            mTvUserPresenter.getUserInfo(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set elsewhere to ask for a fresh copy of the own profile when this screen comes back
        // into view.
        if (UtilsSharedPreferencesCommonSetting.getBooleanValue(IS_REFRESH_KEY)) {
            mTvUserPresenter.getUserInfo(null);
        }
    }

    private void initView() {

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(this);
        // The presenter gets this fragment as its callback target for the show and follow methods.
        mTvUserPresenter = new TvUserInfoPresenter(this);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mMineReward = (TextView) findViewById(R.id.mine_reward);
        mSetting = (TextView) findViewById(R.id.msetting);
        mSexImg = (ImageView) findViewById(R.id.sex);
        mNickName = (TextView) findViewById(R.id.mnick_name);
        mMineAutograph = (TextView) findViewById(R.id.mine_autograph);
        mRegionName = (TextView) findViewById(R.id.mregion_name);
        mAttInfoAtt = (TextView) findViewById(R.id.tv_att_info);
        mHeadImg = (ImageView) findViewById(R.id.tv_head_image);
        mLlRewardInfo = (RelativeLayout) findViewById(R.id.ll_reward_info);
        mLlAttInfo = (LinearLayout) findViewById(R.id.ll_att_info);

        mSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toEditUserInfo();

            }
        });

        mLlRewardInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the tree code held by the base class's resource object.
                NaviTreecodeJump.jumpByTreecode(mActivity, mResObj.getResData().getSapCode());
            }
        });
    }

    private void toEditUserInfo() {
        if (mUserDate != null) {
            // The intent carries the whole profile under "huitv_userinfo_key"; the result comes
            // back to onActivityResult with the edit request code.
            Intent intent = new Intent(mActivity, HuiTvMineInfoFragment.class);

            intent.putExtra("huitv_userinfo_key", mUserDate);

            NaviEngine.doJumpForwardWithResult(mActivity, intent, RetailConstants.HUITV_EDITUSER_REQUESTCODE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results leave the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RetailConstants.HUITV_MINE_REQUESTCODE) {
                // Runs only on the own profile: it reloads the header, then refreshes each tab
                // whose index is stored in preferences.
                if (TextUtils.isEmpty(mOtherUserCode)) {
                    getUserInfo(mOtherUserCode);

                    // Each key holds a tab index from 0 to 3, or -1 when unset. For example,
                    // tab_one = 1 refreshes the second tab, resets the key to -1 and writes 4 to
                    // "tab_home_follow". The range check keeps mFragments.get inside its four
                    // entries.
                    int sIntZero = mUtilsSharedPreferences.getIntValue("tab_zero", -1);
                    int sIntOne = mUtilsSharedPreferences.getIntValue("tab_one", -1);
                    int sIntTwo = mUtilsSharedPreferences.getIntValue("tab_two", -1);
                    int sIntThree = mUtilsSharedPreferences.getIntValue("tab_three", -1);

                    if (sIntZero > -1 && sIntZero < 4) {
                        ((TVMineBaseFragment) mFragments.get(sIntZero)).refreshData();
                        mUtilsSharedPreferences.writeIntValue("tab_zero", -1);
                    }

                    if (sIntOne > -1 && sIntOne < 4) {
                        ((TVMineBaseFragment) mFragments.get(sIntOne)).refreshData();
                        mUtilsSharedPreferences.writeIntValue("tab_one", -1);
                        mUtilsSharedPreferences.writeIntValue("tab_home_follow", 4);
                    }

                    if (sIntTwo > -1 && sIntTwo < 4) {
                        ((TVMineBaseFragment) mFragments.get(sIntTwo)).refreshData();
                        mUtilsSharedPreferences.writeIntValue("tab_two", -1);
                    }

                    if (sIntThree > -1 && sIntThree < 4) {
                        ((TVMineBaseFragment) mFragments.get(sIntThree)).refreshData();
                        mUtilsSharedPreferences.writeIntValue("tab_three", -1);
                    }
                }
            } else if (requestCode == RetailConstants.HUITV_EDITUSER_REQUESTCODE) {
                // Returning from the edit screen reloads the own profile so the changed fields
                // appear.
                getUserInfo(null);
            }
        }
    }

    @Override
    public void onInitTitleBar(ResourceObjTitle resobj) {
        super.onInitTitleBar(resobj);
        // The title bar's back button and the hardware back key both leave through
        // NaviEngine.doJumpBack.
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });
    }

    @Override
    public boolean onActivityBackPressed() {
        NaviEngine.doJumpBack(mActivity);
        // Returning true marks the back press as handled.
        return true;
    }

    @Override
    public void showUserInfo(ResponseData<UserInfoPojo> userInfo) {
        // The flag is cleared before the attachment check, so even an answer that arrives after
        // detaching consumes it.
        UtilsSharedPreferencesCommonSetting.setBooleanValue(IS_REFRESH_KEY, false);

        // An answer that arrives after the fragment is detached is ignored, and the progress
        // dialog is not hidden on that path.
        if (getActivity() == null || !isAdded()) return;
        ((WinStatBaseActivity) getActivity()).hideProgressDialog();
        // A null answer or null data hides the dialog but keeps the current header and tabs.
        if (userInfo != null) {
            if (userInfo.getData() != null) {
                mUserDate = userInfo.getData();
                mUserFollowStr = mUserDate.getFollowFlag();
                initFragments();
                showUser(mUserDate);
            }
        }
    }

    @Override
    public void showErrorUserInfo(String errorMessage) {
        if (getActivity() != null) {
            ((WinStatBaseActivity) getActivity()).hideProgressDialog();
        }
        // The toast is shown even when the fragment is no longer attached to an activity.
        WinToast.show(getApplicationContext() , errorMessage);
    }

    @Override
    public void followSuccess() {
        ((WinStatBaseActivity) getActivity()).hideProgressDialog();
        // Redraws the header from the cached mUserDate without fetching again.
        showUser(mUserDate);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showUser(UserInfoPojo userDate) {
        mNickName.setText(userDate.getUserNickName());
        // An empty signature shows a default text on another user's page, while on the own page
        // the existing text stays.
        if (!TextUtils.isEmpty(userDate.getSingature())) {
            mMineAutograph.setText(userDate.getSingature());
        } else {
            if (!TextUtils.isEmpty(mOtherUserCode)) {
                mMineAutograph.setText(getString(R.string.default_fund));
            }
        }

        mMineReward.setText(userDate.getBounsNum());

        if (!TextUtils.isEmpty(userDate.getHeadImg())) {
            ImageManager.getInstance().displayImage(userDate.getHeadImg(), mHeadImg, ImageOptionUtils.getMineImOp(), 360);
        }

        mRegionName.setText(userDate.getRegionName());

        // Sex code "1" and "2" pick their icons; any other value, including null, shows the
        // neutral icon.
        if ("1".equals(userDate.getSex())) {
            mSexImg.setImageResource(R.drawable.saler_img_tv_sex_male);
        } else if ("2".equals(userDate.getSex())) {
            mSexImg.setImageResource(R.drawable.saler_img_tv_sex_female);
        } else {
            mSexImg.setImageResource(R.drawable.saler_icon_tv_sex);
        }

        // Only the flags "0" (not followed) and "1" (followed) change the button; any other value
        // leaves it as it was.
        if (!TextUtils.isEmpty(userDate.getFollowFlag())) {
            if ("0".equals(userDate.getFollowFlag())) {
                mAttInfoAtt.setText(getString(R.string.hui_tv_add_atteintion));
                mLlAttInfo.setBackgroundResource(R.drawable.saler_bg_tv_follow_text);
            } else if ("1".equals(userDate.getFollowFlag())) {
                mAttInfoAtt.setText(getString(R.string.hui_tv_yi_atteintion));
                mLlAttInfo.setBackgroundResource(R.drawable.saler_bg_tv_follow_text_none);
            }
        }

        if (!TextUtils.isEmpty(mOtherUserCode)) {
            // Another user's first tab shows the valid video count. The own first tab shows the
            // total count, and it also parses the counts that refshTittle later lowers; a
            // non-numeric count throws NumberFormatException.
            mTabLayout.getTabAt(0).setText(userDate.getVideoVilidNum() + "\n" + getString(R.string.hui_tv_mine_achievement));
        } else {
            mTabLayout.getTabAt(0).setText(userDate.getVideoNum() + "\n" + getString(R.string.hui_tv_mine_achievement));

            if (!TextUtils.isEmpty(userDate.getVideoNum())) {
                mVideoNum = Integer.parseInt(userDate.getVideoNum());
            }

            if (!TextUtils.isEmpty(userDate.getVideoCollectionNum())) {
                mColltionNum = Integer.parseInt(userDate.getVideoCollectionNum());
            }

        }

        // Each tab label is the count, a line break and a caption, which is why setIndicator
        // widens the line spacing.
        mTabLayout.getTabAt(1).setText(userDate.getFollowNum() + "\n" + getString(R.string.hui_tv_atteintion));
        mTabLayout.getTabAt(2).setText(userDate.getFansNum() + "\n" + getString(R.string.hui_tvfans));
        mTabLayout.getTabAt(3).setText(userDate.getVideoCollectionNum() + "\n" + getString(R.string.hui_tv_collect));

        // The follow button is disabled when the profile says it may not be cancelled ("0"), or
        // when the shown profile is the signed-in user's own.
        if ("0".equals(userDate.getMayCancel()) || TextUtils.isEmpty(mOtherUserCode) || TextUtils.equals(mOtherUserCode, mUserCode)) {
            mLlAttInfo.setEnabled(false);
        } else {
            mLlAttInfo.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Uses reflection to reach TabLayout's private "mTabStrip" and each tab's "mTextView". Each
     * tab gets an equal share of the width, dip margins converted with the system display metrics,
     * and 1.5x line spacing. For example, 30dip at density 2.0 becomes a 60px margin.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException ex) {
            WinLog.e(ex);
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException ex) {
            WinLog.e(ex);
        }

        // The cast truncates fractional pixels; for example, 30dip at density 1.5 gives exactly
        // 45.
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 makes every tab take the same share of the strip.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            try {
                Field textViewField = child.getClass().getDeclaredField("mTextView");
                textViewField.setAccessible(true);
                TextView textView = (TextView) textViewField.get(child);
                // A line spacing multiplier of 1.5 separates the count line from the caption line
                // in two-line labels.
                textView.setLineSpacing(0, 1.5f);
            } catch (NoSuchFieldException ex) {
                WinLog.e(ex);
            } catch (IllegalAccessException ex) {
                WinLog.e(ex);
            }
            // The params are applied even when the text view lookup fails, so the margins still
            // take effect.
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override

    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // y is the collapsible distance still showing. For example, an app bar of 600 and a
        // toolbar of 100 give y2 = 500; an offset of 0 gives y = 500 (expanded), and -500 gives y
        // = 0 (collapsed).
        int y = appBarLayout.getHeight() - mToolbar.getHeight() + verticalOffset;

        int y2 = appBarLayout.getHeight() - mToolbar.getHeight();

        // There is nothing to switch before the first answer has built the tabs.
        if (UtilsCollections.isEmpty(mFragments)) return;
        // When the bar is fully collapsed, the lists scroll on their own, so load-more is enabled
        // and pull-to-refresh is disabled.
        if (y == 0) {
            for (TvBaseFragment fragment : mFragments) {
                if (fragment instanceof TVMineBaseFragment) {
                    ((TVMineBaseFragment) fragment).closeRefresh();
                    ((TVMineBaseFragment) fragment).openLoadMore();
                }
            }

        } else if (y > 0 && y < y2) {

            // While the bar is partly collapsed, both gestures are off so they do not compete with
            // the bar's scrolling.
            for (TvBaseFragment fragment : mFragments) {
                if (fragment instanceof TVMineBaseFragment) {
                    ((TVMineBaseFragment) fragment).closeRefresh();
                    ((TVMineBaseFragment) fragment).closeLoadMore();
                }
            }

        } else {

            // When the bar is fully expanded (y >= y2), pull-to-refresh is enabled and load-more
            // is disabled.
            for (TvBaseFragment fragment : mFragments) {
                if (fragment instanceof TVMineBaseFragment) {
                    ((TVMineBaseFragment) fragment).openRefresh();
                    ((TVMineBaseFragment) fragment).closeLoadMore();
                }
            }
        }
    }

    /**
     * Lowers the count on the first tab ("tab_zero") or the fourth tab ("tab_three") by one, never
     * below 0. Other keys, and another user's page where the counts stay 0, change nothing.
     */
    public void refshTittle(String fragmentkey) {

        if ("tab_zero".equals(fragmentkey)) {

            if (mVideoNum > 0) {
                mVideoNum--;
                mTabLayout.getTabAt(0).setText(mVideoNum + "\n" + getString(R.string.hui_tv_mine_achievement));
            }

        } else if ("tab_three".equals(fragmentkey)) {
            if (mColltionNum > 0) {
                mColltionNum--;
                mTabLayout.getTabAt(3).setText(mColltionNum + "\n" + getString(R.string.hui_tv_collect));
            }

        }
    }

    /**
     * Returns the live tab list, which is null before the first successful answer.
     */
    public List<TvBaseFragment> getFragments() {
        return mFragments;
    }
}
