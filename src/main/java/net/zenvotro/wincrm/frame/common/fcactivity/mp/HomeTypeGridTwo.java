/*
 * Passes the column count straight to HomeTypeGridBase without adding any behavior of its own.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.mp;

import android.view.View;

import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * 
 * 分类/3种品牌(动态)
 *
 */
public class HomeTypeGridTwo extends HomeTypeGridBase {

	public HomeTypeGridTwo(WinStatBaseActivity act, View root, int columnNum) {
		super(act, root, columnNum);
	}

}
