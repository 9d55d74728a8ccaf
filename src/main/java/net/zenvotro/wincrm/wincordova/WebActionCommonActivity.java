/*
 * Hosts a WebActionCommonFragment in an activity with no title bar. The tree code comes from the
 * "treecode" entry of the intent's "bundledata" bundle, or from the root tree code when that
 * bundle is absent. On a fresh start a new fragment is added to the container. After recreation,
 * the fragment the manager restored there is reused. Activity results are passed on to that
 * fragment.
 */
package net.zenvotro.wincrm.wincordova;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.resmgr.object.ResourceObjBase;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * 网页接口调用的Activity
 */

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class WebActionCommonActivity extends WinStatBaseActivity {

    private WinResBaseFragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestFeature must be called before any content is set, so it runs ahead of
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_acvt_cmmn_fc_fragmentactivity_layout);

        ImageManager.getInstance().clearMemoryCache();

        Intent intent = getIntent();
        if (null != intent) {
            String treeCode;
            Bundle bundle = intent.getBundleExtra("bundledata");
            if (null != bundle) {
                // If the bundle has no "treecode" entry, this is null and the fragment gets a null
                // tree code.
                treeCode = bundle.getString("treecode");

            } else {
                treeCode = ResourceObjBase.getRootTreeCode();
            }

            // On a fresh start savedInstanceState is null, so a new fragment is always made. After
            // recreation, the restored fragment is looked up so that no duplicate is added.
            mFragment = null == savedInstanceState ? null : (WinResBaseFragment) getSupportFragmentManager()
            .findFragmentById(R.id.fcfragmentactivity_container);
            if (null == mFragment) {
            mFragment = new WebActionCommonFragment()
            .setTreeCode(treeCode)
            .setEnableBG(true)
            .setEnableTip(true)
            .setEnableTitle(true);

            getSupportFragmentManager()
            .beginTransaction()
            .add(R.id.fcfragmentactivity_container, mFragment)
            .show(mFragment)
            .commitAllowingStateLoss();
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result reaches the hosted fragment after the activity's default handling.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }
}
