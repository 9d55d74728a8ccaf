/*
 * Turns the root LinearLayout into a transparent, full-width strip and adds a single centered "no
 * more" text view to it. creator has to run before startViewCreator, which reads the layout, and
 * the data list passed in is ignored.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.mp;

import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.wincrm.R;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * 
 * 尾部
 *
 */
public class HomeTypeFoot extends HomeTypeBase {

	private LinearLayout mLayout;
	private LinearLayout.LayoutParams mParams;

	public HomeTypeFoot(WinStatBaseActivity act, View root) {
		super(act, root);
	}

	@Override
	public void creator(View root) {
		// Setup runs only the first time, so later creator calls keep the original layout and
		// params.
		if (mLayout == null) {
			mLayout = (LinearLayout) root;
			mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mLayout.setBackgroundResource(R.color.transparent);
			mLayout.setLayoutParams(mParams);
		}
	}

	@Override
	public void startCarousel() {

	}

	@Override
	public void stopCarousel() {

	}

	@Override
	public void destory() {

	}

	@Override
	public void startViewCreator(List<Data399Item> talentShowList) {
		// The text is added only while the layout is empty, so repeated calls never stack a second
		// footer.
		if(mLayout.getChildCount() == 0){
			TextView footView = new TextView(mActivity);
			footView.setText(R.string.no_more);
			footView.setTextColor(mActivity.getResources().getColor(R.color.C12));
			footView.setGravity(Gravity.CENTER);
			// The dimension value is already in pixels, hence COMPLEX_UNIT_PX so it is not scaled
			// a second time.
			footView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.text_size_m));
			footView.setPadding(0, 15, 0, 15);
			mLayout.addView(footView);
		}
		
	}

	@Override
	public void broadcastReceiver(Intent intent) {
		
	}

}
