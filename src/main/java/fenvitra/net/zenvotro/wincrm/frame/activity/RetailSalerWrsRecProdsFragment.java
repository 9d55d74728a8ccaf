/*
 * Uses the crm_wgt_cmmn_cited layout as this resource fragment's content and looks up its
 * prod_list XListView when the view is created. No adapter, listener or data loading is attached
 * to the list here.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.widget.xlistview.XListView;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailSalerWrsRecProdsFragment extends WinResBaseFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.crm_wgt_cmmn_cited);
		initView();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void initView() {
		XListView view = (XListView) findViewById(R.id.prod_list);
	}
}
