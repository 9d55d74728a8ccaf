/*
 * Hosts a five-step form as child fragments in one container and shows one step at a time.
 * initFragment builds the list of steps and shows the first. The two show methods hide every other
 * added step, then add the target on its first visit or show it again, so steps are kept rather
 * than rebuilt. Back presses move to an earlier step, skipping back two pages once if setIsBackTwo
 * was set, and at the first step they finish through step 1's doFinish and the base handler. Photo
 * and region results that reach this fragment are passed on to the child steps.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.wintakecropphoto.SysTakeCropPhotoHelper;
import net.zenvotro.component.libadapter.wintakecropphoto.WinTakeCropPhotoHelper;
import net.zenvotro.winbase.utils.UtilsCollections;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.improveinfofragment.WinImproveInfoStep1Fragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.improveinfofragment.WinImproveInfoStep2Fragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.improveinfofragment.WinImproveInfoStep3Fragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.improveinfofragment.WinImproveInfoStep4Fragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.improveinfofragment.WinImproveInfoStep5Fragment;

public class WinImproveInfoFragment extends WinResBaseFragment{

    /**
     * The child fragment manager nests the steps inside this fragment's own container.
     */
    private FragmentManager mFragmentManager;

    private List<Fragment> mFragmentList;

    /**
     * Index of the step on screen, from 0 to 4; back navigation reads it to choose the earlier
     * step.
     */
    private int mCurPageIndex = 0;

    // 返回时是否一次后退两页
    private boolean mIsBackTwo = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        setContentView(R.layout.saler_acvt_win_improve_info);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initFragment() { // fragmment 初始化

        mFragmentManager = getChildFragmentManager();
        mFragmentList = new ArrayList<Fragment>();
        mFragmentList.add(new WinImproveInfoStep1Fragment());
        mFragmentList.add(new WinImproveInfoStep2Fragment());
        mFragmentList.add(new WinImproveInfoStep3Fragment());
        mFragmentList.add(new WinImproveInfoStep4Fragment());
        mFragmentList.add(new WinImproveInfoStep5Fragment());

        showFragmentByIndex(0);
    }

    public void showFragmentByIndex(int curIndex) {
        // An index outside the list is ignored and the current page stays, e.g. 5 when there are
        // five steps.
        if (curIndex < 0 || curIndex >= mFragmentList.size()) {
            return;
        }
        mCurPageIndex = curIndex;
        // The other steps are hidden first because getVisibleFragment returns the first visible
        // step in list order, and that should be the one on screen.
        hintOtherFragment(mCurPageIndex);
        Fragment retailSalerFragment = mFragmentList.get(mCurPageIndex);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // A step is added once and afterwards only shown or hidden, never replaced, so its
        // fragment instance and views are reused on each return.
        if (!retailSalerFragment.isAdded()) {
            transaction.add(R.id.container, retailSalerFragment).commit();
        } else {
            transaction.show(retailSalerFragment).commit();
        }
    }

    /**
     * Show back fragment by index.
     *
     * @param index the index
     */
    private void showBackFrgtByIndex(int index) {
        if (index < 0 || index >= mFragmentList.size()) {
            return; // 无效的页码;
        }
        // Same sequence as showFragmentByIndex; only back navigation uses this one.
        mCurPageIndex = index;
        hintOtherFragment(mCurPageIndex);
        Fragment curShowFrgt = mFragmentList.get(mCurPageIndex);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (!curShowFrgt.isAdded()) {
            transaction.add(R.id.container, curShowFrgt).commit();
        } else {
            transaction.show(curShowFrgt).commit();
        }
    }

    /**
    * 方法描述：隐藏除指定页以外的所有已添加的Fragment
    * @param curIndex  保持显示的Fragment的index
    */
    public void hintOtherFragment(int curIndex) {
        // Each hide is its own transaction; steps that were never added are skipped, since there
        // is nothing to hide.
        for (int i = 0; i < mFragmentList.size(); i++) {
            if (curIndex != i) {
                Fragment f = mFragmentList.get(i);
                if (f.isAdded()) {
                    mFragmentManager.beginTransaction().hide(f).commit();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Photo capture and crop results go to whichever step is visible now; if none is visible
        // the result is dropped.
        switch (requestCode) {
        case WinTakeCropPhotoHelper.CAPTURE_CODE:
        case SysTakeCropPhotoHelper.IMAGE_CODE:
        case SysTakeCropPhotoHelper.PHOTO_REQUEST_CUT:
        case SysTakeCropPhotoHelper.CAMERA_CAPTURE_CODE: {
            Fragment frgt = getVisibleFragment();
            if (frgt != null) {
                frgt.onActivityResult(requestCode, resultCode, data);
            }
            break;
        }
        case WinImproveInfoStep1Fragment.SELECT_PROVINCE_CITY_WHEEL: {
            // The region choice always goes to the first step, whichever step is showing.
            mFragmentList.get(0).onActivityResult(requestCode, resultCode, data);
            break;
        }
        default:
            break;
        }
    }

    @Override
    public boolean onActivityBackPressed() {

        // At the first step, step 1's doFinish runs, and then the else branch below passes the
        // press on to the base class.
        if (mCurPageIndex == 0) {
            WinImproveInfoStep1Fragment f = (WinImproveInfoStep1Fragment) mFragmentList.get(0);
            f.doFinish();
        }

        if (mCurPageIndex > 0) {
            Fragment frgt = getVisibleFragment();

            // The step being left gets onPause called on it directly before the switch.
            frgt.onPause();

            // The flag is one-shot and cleared on use, so only the next back skips a page.
            // Example: from index 3 it goes to index 1. From index 1 it goes to index 0.
            if (mIsBackTwo) {
                mIsBackTwo = false;
                showBackFrgtByIndex(Math.max(mCurPageIndex - 2, 0));
            } else {
                // The pre-decrement updates the index before the call, which then sets it to the
                // same value; e.g. index 2 shows index 1.
                showBackFrgtByIndex(--mCurPageIndex);
            }
        } else {
            super.onActivityBackPressed();
        }
        // The press is always reported as handled, whichever branch ran.
        return true;
    }

    /**
     * Returns the first visible step in list order, or null when the list is empty or no step is
     * visible; null entries are skipped.
     */
    public Fragment getVisibleFragment() {

        if (!UtilsCollections.isEmpty(mFragmentList)) {
            for (Fragment f : mFragmentList) {
                if (f == null) {
                    continue;
                }

                if (f.isVisible()) {
                    return f;
                }
            }
        }

        return null;
    }

    /**
     * Arms the one-shot two-page skip, which onActivityBackPressed uses and clears.
     */
    public void setIsBackTwo(boolean isBackTwo) {
        mIsBackTwo = isBackTwo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsBackTwo = false;
    }
}
