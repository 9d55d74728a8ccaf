/*
 * Builds a scrolling page from child fragments, one per child of the resource that CitedFVHelper
 * maps to a fragment, stacked in a LinearLayout inside a ScrollView. Each successful download
 * removes the previous fragments and adds new ones through the child fragment manager.
 * compareChildDiff can instead refresh the existing fragments in place.
 */
package net.zenvotro.wincrm.frame.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;

import org.json.JSONException;

public class FV_CanvasFragment extends WinResBaseFragment {

    private ScrollView mScrollView;
    /**
     * The fragments added by the last rebuild; null until the first download.
     */
    private List<WinResBaseFragment> mWinResFragments;
    protected LinearLayout mContentView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.crm_frgt_cmmn_fv_canvas);
        mTitleBarView.setRightBackground(R.color.transparent);
        mContentView = (LinearLayout)findViewById(R.id.acvt_fv_canvas_content);
        mScrollView = (ScrollView) findViewById(R.id.slv);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Returns the opposite of the base comparison. When the base returns true, each added child
     * fragment is refreshed with its resource read again by its tree code, and a child whose
     * resource cannot be read is logged and skipped.
     */
    @Override
    protected boolean compareChildDiff(ResourceObject result) {
        boolean changed = true;
        if (super.compareChildDiff(result)) {
            WinLog.t();
            for (WinResBaseFragment fragment : mWinResFragments) {
                if (fragment != null && fragment.isAdded()) {
                    try {
                        fragment.onResourceDownloadSuccess(ResourceObject.get(fragment.getTreeCode()));
                    } catch (NotExistInDBException e) {
                        WinLog.e(e);
                    } catch (JSONException e) {
                        WinLog.e(e);
                    }
                }
            }
            changed = false;
        }
        return changed;
    }

    @Override
    protected void onResourceDownloadSuccess() {
        mActivity.hideProgressDialog();
        if (!UtilsCollections.isEmpty(mWinResFragments)) {
            for (WinResBaseFragment old : mWinResFragments) {
                if (old != null) {
                    // commitAllowingStateLoss lets the removal go ahead even after the activity's
                    // state has been saved.
                    getChildFragmentManager().beginTransaction().remove(old).commitAllowingStateLoss();
                }
            }
        }
        mContentView.removeAllViews();

        // A new list is made on each rebuild, so only this rebuild's fragments are refreshed by
        // compareChildDiff or removed next time.
        mWinResFragments = new ArrayList<WinResBaseFragment>();
        for (int i = 0; i < mResObj.getChildCount(); i++) {
            try {
                ResourceObject res = ResourceObject.get(mResObj.getChild(i));

                // A child for which CitedFVHelper returns null gets no fragment and is left out of
                // the list.
                WinResBaseFragment fvview = CitedFVHelper.getCitedFVView(mActivity, res, mResObj);
                if (fvview != null) {
                    // compareChildDiff later uses this tree code to reload the fragment's
                    // resource.
                    fvview.setTreeCode(res.getTreeCode());
                    mWinResFragments.add(fvview);
                    getChildFragmentManager().beginTransaction().add(R.id.acvt_fv_canvas_content, fvview).show(fvview).commitAllowingStateLoss();
                }
            } catch (NotExistInDBException e) {
                WinLog.e(e);
            } catch (JSONException e) {
                WinLog.e(e);
            }
        }
        if (mScrollView != null) {
          // Posted to run 4000 ms later, after the fragment transactions committed above have had
          // time to add their views.
          UtilsThread.getUIHandler().postDelayed(new Runnable() {
              @Override
              public void run() {
                  mScrollView.scrollTo(0, 0);
              }
          }, 4000);
        }
    }

    @Override
    public void onDestroy() {
        mContentView.removeAllViews();
        super.onDestroy();
    }
}
