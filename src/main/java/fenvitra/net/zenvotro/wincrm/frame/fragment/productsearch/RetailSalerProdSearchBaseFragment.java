/*
 * Shared base for search tab fragments: it holds the keyword and sap code, inflates the subclass
 * layout once, and decides when to run the subclass doneSearch. A search runs when the tab becomes
 * visible while isFirst is false; subclasses set isFirst once results arrive, so revisiting the
 * tab does not search again. A new keyword entered while the tab is hidden clears isFirst, so the
 * search runs the next time the tab is shown.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.productsearch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviTreecodeJump;

public abstract class RetailSalerProdSearchBaseFragment extends WinResBaseFragment {

    /**
     * False until a subclass receives a successful result; while false, the tab still owes a
     * search.
     */
    public boolean isFirst = false;
    protected String mKeyword;
    protected String mSapCode;
    private boolean mIsFragmentVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout only once and reuses the view afterwards, though initView still runs
        // on every call.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(getLayoutResource(), container, false);
        }

        initView();

        if (mIsFragmentVisible && !isFirst) {
            // Already visible before the view existed, so run the pending search now.
            onFragmentVisibleChange(true);
        }

        return mFragmentView;
    }

    protected abstract int getLayoutResource();

    protected abstract void initView();

    public abstract String getFragmentTitle();

    /**
     * Sends the dealer id and brand code in a Bundle, one of them null depending on the caller, to
     * the navigation jump keyed by mSapCode.
     */
    public void jumpDealerWarehouse(String dealerId, String brandCode) {
        Bundle params = new Bundle();
        params.putString("key_dealer", dealerId);
        params.putString("brandCode", brandCode);
        NaviTreecodeJump.doJump(mActivity, params, mSapCode);
    }

    public void setSapCode(String sapCode) {
        this.mSapCode = sapCode;
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    public abstract void doneSearch();

    public void imeDoneSearch(String keyword) {
        mKeyword = keyword;
        // A visible tab searches at once; a hidden tab is marked stale so it searches when shown.
        // History is recorded in both cases.
        if (mIsFragmentVisible) {
            doneSearch();
        } else {
            isFirst = false;
        }
        SalerSearchAllHistoryDBManager.getInstance().addHistory(keyword);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsFragmentVisible = isVisibleToUser;
        // Before the view exists only the visibility is stored, and onCreateView acts on it later.
        if (mFragmentView != null) {
            if (!isFirst && mIsFragmentVisible) {
                onFragmentVisibleChange(true);
            } else {
                onFragmentVisibleChange(false);
            }
        }
    }

    /**
     * Only true triggers a search; false does nothing here.
     */
    protected void onFragmentVisibleChange(boolean visible) {
        if (visible) {
            doneSearch();
        }
    }
}
