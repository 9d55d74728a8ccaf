/*
 * Hosts a CollectionFragment. The "fccode" value from the "bundledata" extra decides which list
 * the fragment shows, which analytics page id is set and whether the title bar is visible. Only
 * the my-UGC code shows the title bar, titled from the bundle's "title" and wired to go back.
 */
package net.zenvotro.wincrm.frame.article.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.widget.TitleBarView;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.article.constant.Constants;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

public class ColloctionManagerFragmentActivity extends WinStatBaseActivity {

    private TitleBarView mTitleBar;
    private CollectionFragment mFragment;
    private String mTitle;
    private String mFcCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested after
        // content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.crm_acvt_mmbr_collection_container);
        getBundleData();
        init();
    }

    private void getBundleData() {
        // With no bundle both fields stay null. equalsIgnoreCase then matches none of the codes in
        // init, so the fragment keeps its default type 0 and no page id is set.
        Bundle bundle = getIntent().getBundleExtra("bundledata");
        if (null != bundle) {
            mTitle = bundle.getString("title");
            mFcCode = bundle.getString("fccode");
        }
    }

    private void init() {
        mTitleBar = (TitleBarView) findViewById(R.id.title_bar);
        mFragment = new CollectionFragment();
        // commit() is asynchronous, so the fragment may not be attached yet when initViewByType
        // runs below. That method only stores the type and reads its context 200 ms later.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mFragment).commit();

        // The code is compared without regard to case. A code that matches none of the three
        // branches leaves the title bar in its layout state.
        if ("FC_ARTICLE_COLLOCTION_LIST".equalsIgnoreCase(mFcCode)) {
            setPageId("FC_ARTICLE_COLLECTION_LIST");
            mTitleBar.setVisibility(View.GONE);
            mFragment.initViewByType(Constants.TARGET_ARTICLE_INT);
        } else if ("FC_UGC_COLLECTION_LIST".equalsIgnoreCase(mFcCode)) {
            // The UGC collection reports the same page id as the article collection.
            setPageId("FC_ARTICLE_COLLECTION_LIST");
            mTitleBar.setVisibility(View.GONE);
            mFragment.initViewByType(Constants.TARGET_UGC_INT);
        } else if ("FC_MY_UGC_LIST".equalsIgnoreCase(mFcCode)) {
            setPageId("FC_MY_UGC_LIST");
            initTitleBar();
            mFragment.initViewByType(Constants.TARGET_MYRELEASE_UGC_INT);
        }

    }

    private void initTitleBar() {
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setTitle(TextUtils.isEmpty(mTitle) ? "---" : mTitle);
        mTitleBar.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(ColloctionManagerFragmentActivity.this);

            }
        });
    }

    @Override
    protected void onDestroy() {
        // commitAllowingStateLoss is used because the activity's state may already be saved by
        // this point, and a plain commit() would then throw IllegalStateException.
        getSupportFragmentManager().beginTransaction().remove(mFragment).commitAllowingStateLoss();
        super.onDestroy();
    }

}
