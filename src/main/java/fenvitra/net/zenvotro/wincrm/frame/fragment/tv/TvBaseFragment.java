/*
 * Base for the TV tab fragments: each subclass supplies a title, and onCreate opens the
 * "tab_sp_share" preference store as mUtilsSharedPreferences for subclasses to use from then on.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.tv;

import android.os.Bundle;
import android.support.annotation.Nullable;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.winbase.utils.UtilsSharedPreferences;

public abstract class TvBaseFragment extends WinResBaseFragment {
    /**
     * Null until onCreate runs, so subclasses may read it only in later lifecycle calls.
     */
    protected UtilsSharedPreferences mUtilsSharedPreferences ;

    /**
     * 得到这个fragment的标题
     */
    public abstract String getFragmentTitle();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUtilsSharedPreferences = new UtilsSharedPreferences(getContext(),"tab_sp_share");
    }
}
