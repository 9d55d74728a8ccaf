/*
 * Hosts one RetailDealerInfoFragment as a child fragment inside a linear-layout container and
 * passes activity results on to it. When the view is created, it reuses a RetailDealerInfoFragment
 * that the child fragment manager already holds at the container id. Otherwise it adds a new one
 * and commits with state loss allowed.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.zenvotro.component.common.WinResBaseFragment;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.view.gridpsdview.RetailDealerInfoFragment;

public class RetailSalerWrdMyinfoFragment extends WinResBaseFragment {

	private RetailDealerInfoFragment mRetailDealerInfoFragment;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.component_fragment_linear_layout);
		// Looking up the container first keeps a restored child, for example after the fragment is
		// recreated, from getting a second copy added on top of it.
		Fragment existing = getChildFragmentManager().findFragmentById(R.id.fragment_linearlayout_container);
		if (existing instanceof RetailDealerInfoFragment) {
			mRetailDealerInfoFragment = (RetailDealerInfoFragment) existing;
		} else {
			mRetailDealerInfoFragment = new RetailDealerInfoFragment();
			getChildFragmentManager()
			.beginTransaction()
			.add(R.id.fragment_linearlayout_container,
					mRetailDealerInfoFragment)
			.show(mRetailDealerInfoFragment).commitAllowingStateLoss();
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The field stays null until onCreateView has run, so results that arrive before then are
		// not forwarded.
		if (mRetailDealerInfoFragment != null) {
			mRetailDealerInfoFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
