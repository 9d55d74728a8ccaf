/*
 * Reuses the profile screen of HuiTvMineFragment to show another user as read-only. The editable
 * name, signature and avatar are disabled, the settings and reward sections are hidden, and a
 * follow row is shown instead. Tapping follow records a click event chosen by the current follow
 * flag and asks the presenter to follow or unfollow. On exit, RESULT_OK is returned if any of four
 * stored tab values is above -1.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

import fenvitra.net.zenvotro.wincrm.R;

/**
 * 惠电视    他人信息页
 * 个人信息界面是 存在跳转到自身信息页
 * or 跳转到他人信息页 或个人信息页的情况
 * 所以 把他人信息页从个人信息页继承出来
 */

public class HuiTvMineOtherFragment extends HuiTvMineFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set in onCreate, before onCreateView inflates any views, so it applies to
        // them.
        getActivity().setTheme(R.style.Tv_Tittle_Style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds and binds its views first; initViewInfo then changes those inherited
        // fields, so it must run afterwards.
        View view = super.onCreateView(inflater , container ,savedInstanceState);
        initViewInfo();
        return view;
    }

    private void initViewInfo() {
        mNickName.setEnabled(false);
        mMineAutograph.setEnabled(false);
        mSetting.setVisibility(View.GONE);
        mHeadImg.setEnabled(false);
        mLlRewardInfo.setVisibility(View.GONE);
        mLlAttInfo.setVisibility(View.VISIBLE);
        mLlAttInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String despStr = "";
                // Nothing happens if no user is loaded. A flag of "1" logs the cancel event, and
                // "0" or any other value logs the follow event. Both cases then show progress and
                // call doFollow with the same record.
                if(mUserDate != null) {
                    if("0".equals(mUserDate.getFollowFlag())) {
                        despStr = String.format(getString(R.string.TV_OTHER_ATTENTION_CLICK), mUserDate.getUserCode());
                        addClickEvent(mActivity, "TV_OTHER_ATTENTION_CLICK", despStr);
                    }else if ("1".equals(mUserDate.getFollowFlag())) {
                        despStr = String.format(getString(R.string.TV_OTHER_ATTENTION_CANCEL_CLICK), mUserDate.getUserCode());
                        addClickEvent(mActivity, "TV_OTHER_ATTENTION_CANCEL_CLICK", despStr);
                    }else {
                        despStr = String.format(getString(R.string.TV_OTHER_ATTENTION_CLICK), mUserDate.getUserCode());
                        addClickEvent(mActivity, "TV_OTHER_ATTENTION_CLICK", despStr);
                    }
                    ((WinStatBaseActivity)getActivity()).showProgressDialog();
                    mTvUserPresenter.doFollow(mUserDate);
                }
            }
        });
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });
    }

    @Override
    public void finishing() {
        // -1 is the fallback passed for each key. For example, if tab_two holds 0, then 0 > -1 and
        // the activity result becomes RESULT_OK.
        int intZero = mUtilsSharedPreferences.getIntValue("tab_zero", -1);
        int intOne = mUtilsSharedPreferences.getIntValue("tab_one", -1);
        int intTwo = mUtilsSharedPreferences.getIntValue("tab_two", -1);
        int intThree = mUtilsSharedPreferences.getIntValue("tab_three", -1);
        if (intZero > -1 || intOne > -1 || intTwo > -1 || intThree > -1) {
            Intent it = new Intent();
            mActivity.setResult(Activity.RESULT_OK, it);
        }
        super.finishing();
    }

    @Override
    public void onInitTitleBar() {
        // The base title bar is set up first, then given this screen's title and back button.
        super.onInitTitleBar();
        initTittleBar();
    }

    private void initTittleBar() {
        mTitleBarView.setVisibility(View.VISIBLE);
        mTitleBarView.setTitle(getString(R.string.oneself_info));
        mTitleBarView.getTitleCenterView().setVisibility(View.VISIBLE);
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
    }

    @Override
    protected void onResourceDownloadSuccess() {
        // Sets the title, centre view and back button again after the base class handles the
        // download.
        super.onResourceDownloadSuccess();
        initTittleBar();
    }
}
