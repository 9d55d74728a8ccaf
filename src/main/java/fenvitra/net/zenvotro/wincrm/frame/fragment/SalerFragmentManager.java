/*
 * Builds a new TabFragment and hands it a Bundle of arguments: the dealer id, the brand list
 * stored as a Serializable, a boolean under PARAM_HPH and an extra string under PARAM_EXTRAINFO.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment;

import android.os.Bundle;

import java.util.ArrayList;

import fenvitra.net.zenvotro.wincrm.frame.RetailConstants;

public class SalerFragmentManager {
    public final static TabFragment getTabFragment(String dealerId,
            ArrayList<String> brands, boolean hph, String extra) {
        Bundle bundle = new Bundle();
        bundle.putString("dealerId", dealerId);
        bundle.putSerializable("brands", brands);
        bundle.putBoolean(RetailConstants.PARAM_HPH, hph);
        bundle.putString(RetailConstants.PARAM_EXTRAINFO, extra);
        TabFragment tab = new TabFragment();
        tab.setArguments(bundle);
        return tab;
    }
}
