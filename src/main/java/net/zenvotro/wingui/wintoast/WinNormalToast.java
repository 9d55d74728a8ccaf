/*
 * Shows a short message as a dialog at the top of the screen that either closes itself after two
 * seconds or waits for its close button. Values stored through the base class setters (text, icon,
 * background, show mode, cancelable, gravity) are read when the view is created and the window
 * started, so set them before show. onViewCreated binds them and picks the close path, and onStart
 * sizes and places the window. Both close paths call dismiss, which the base class uses to notify
 * its listener.
 */
package net.zenvotro.wingui.wintoast;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.wingui.R;

/**
 * 提示按钮，可选择自动消失和手动消失
 * 
 */
public class WinNormalToast extends WinBaseToast implements View.OnClickListener
{
	public static final String TAG = WinNormalToast.class.getSimpleName();
	private TextView mTvToast;
	private ImageButton mImgBtnDel;
	private LinearLayout mToastLayout;
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.gui_wgt_toast, container, false);
		// Applied here, not in a setter, so that a value passed to isCancelable before show takes
		// effect.
		setCancelable(this.mIsCancelable);
		return v;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		mTvToast = (TextView)view.findViewById(R.id.tv_toast_text);
		mImgBtnDel = (ImageButton)view.findViewById(R.id.imgbtn_toast_del);
		mToastLayout = (LinearLayout)view.findViewById(R.id.llayout_toast);
		mTvToast.setText(mText);
		mImgBtnDel.setBackgroundResource(mResid);
		mImgBtnDel.setOnClickListener(this);
		mToastLayout.setBackgroundResource(mBackground);
		// Any mode other than 0 is treated as manual close: the close button shows and the text is
		// left-aligned beside it.
		if (mShowMode != 0)
		{
			mImgBtnDel.setVisibility(View.VISIBLE);
			mTvToast.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}
		else
		{
			mImgBtnDel.setVisibility(View.GONE);
			mTvToast.setGravity(Gravity.CENTER);
			// The task runs on the Timer's own thread, so it only posts dismiss to the UI thread.
			// When getActivity returns null, nothing is posted.
			Timer now = new Timer();
			now.schedule(new TimerTask()
			{
				
				@Override
				public void run()
				{
					Activity activity = getActivity();
					// 页面已销毁时不再关闭提示
					if (activity == null)
					{
						return;
					}
					activity.runOnUiThread(new TimerTask()
					{
						
						@Override
						public void run()
						{
							dismiss();
						}
					});
				}
			}, 2000);
		}
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		Window window = getDialog().getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0xffffff));
		//获取提示框参数对象
		WindowManager.LayoutParams lp = window.getAttributes();
		// Gravity is fixed to the top, so the cases below move the toast only through lp.y, an
		// offset from the top edge.
		window.setGravity(Gravity.TOP);
		//设置动画
		lp.windowAnimations = R.style.WinToastAnimation;
		//设置宽度,高度
		lp.width = UtilsScreen.getScreenWidth(getActivity());
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.alpha = 0.6f;
		//背景不变暗
		lp.dimAmount = 0.0f;
		//设置提示框位置
		switch (mGravity)
		{
			case TOP:
				lp.y = UtilsScreen.dip2pix(getActivity(), 55);
				break;
			case BOTTOM:
				lp.y = UtilsScreen.getScreenHeight(getActivity()) - lp.height;
				break;
			case CENTER:
				lp.y = (UtilsScreen.getScreenHeight(getActivity()) - lp.height) / 2;
				break;
		}
		window.setAttributes(lp);
	}
	
	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.imgbtn_toast_del)
		{
			dismiss();
		}
	}
	
	@Override
	public void show(FragmentManager fm)
	{
		// Uses the class's simple name as the fragment tag.
		this.show(fm, TAG);
	}
}
