/*
 * A FrameLayout base whose three constructors each call the same init hook. That hook is empty, so
 * the view adds nothing to FrameLayout.
 */
package net.zenvotro.wincrm.frame.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GoddessBaseView extends FrameLayout{

	public GoddessBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public GoddessBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GoddessBaseView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context){

	}
}
