package net.zenvotro.wingui.winsearch;

import android.content.Context;
import android.util.AttributeSet;

import net.zenvotro.wingui.winedittext.WinClearableEditTextImpl;

/**
 * The clearable search box of gui_wgt_winsearch_clearable; it is the clearable edit text under
 * the search contract.
 */
public class WinClearableSearchImpl extends WinClearableEditTextImpl implements IWinSearch {

    public WinClearableSearchImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
