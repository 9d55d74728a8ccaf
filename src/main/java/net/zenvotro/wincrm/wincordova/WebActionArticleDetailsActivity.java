/*
 * Hosts a single WebJsBridgeArticleDetailsFragment in a full-screen container with no title bar.
 * After the activity is recreated it takes back the fragment the manager restored rather than
 * adding another. Results that arrive at the activity are passed on to that fragment.
 */
package net.zenvotro.wincrm.wincordova;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.wincrm.winjsbridge.WebJsBridgeArticleDetailsFragment;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * 文章详情的Activity: shows the article of the "article" extra ("targettype" tells its kind) and
 * hands the detail page's result back to the list that opened it.
 */
public class WebActionArticleDetailsActivity extends WinStatBaseActivity {

    /**
     * The single detail fragment, looked up again after recreation.
     */
    private WinResBaseFragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before content is set, so it comes first of all.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_acvt_cmmn_fc_fragmentactivity_layout);

        // After recreation the fragment manager has already restored the fragment; reusing it
        // avoids a second copy in the container.
        if (savedInstanceState != null) {
            mFragment = (WinResBaseFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fcfragmentactivity_container);
        }
        if (mFragment == null) {
            mFragment = new WebJsBridgeArticleDetailsFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fcfragmentactivity_container, mFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started by the activity itself reach the fragment only through
        // this call.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }
}
