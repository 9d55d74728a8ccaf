package net.zenvotro.wingui.wintoast;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.app.DialogFragment;

import net.zenvotro.wingui.R;

/**
 * 提示基类
 * 
 */
public abstract class WinBaseToast extends DialogFragment implements IWinToast
{
	/**
	 * Only one listener is held. Setting a new one replaces the old one, and it is called from
	 * dismiss() below.
	 */
	public interface ToastDismissListener
	{
		void onToastDismiss();
	}
	
	// 提示框位置
	protected WinToast.WinToastGravity mGravity = DEFAULT_GRAVIRY;
	public final static WinToast.WinToastGravity DEFAULT_GRAVIRY = WinToast.WinToastGravity.TOP;
	
	// 提示模式 0自动消失 1手动关闭
	protected int mShowMode = 0;
	/**
	 * 0 makes the toast close by itself. WinNormalToast treats any non-zero value as manual close
	 * with a button.
	 */
	public final static int DEFAULT_SHOW_MODE = 0;
	
	// 提示框背景
	@ColorRes
	protected int mBackground = DEFAULT_BACKGROUND;
	public final static int DEFAULT_BACKGROUND = R.color.C5;
	
	// 图标
	@DrawableRes
	protected int mResid;
	
	// 文字
	protected String mText;
	
	// 是否可取消
	protected boolean mIsCancelable = false;
	public final static boolean DEFAULT_CANCELABLE = false;
	
	// 监听
	protected ToastDismissListener mListener;
	
	@Override
	public void setBackground(@ColorRes int background)
	{
		mBackground = background;
	}
	
	@Override
	public void setShowMode(int showModle)
	{
		mShowMode = showModle;
	}
	
	@Override
	public void setGravity(final WinToast.WinToastGravity gravity)
	{
		this.mGravity = gravity;
	}
	
	@Override
	public void setIcon(@DrawableRes final int resid)
	{
		this.mResid = resid;
	}
	
	@Override
	public void setText(String text)
	{
		this.mText = text;
	}
	
	@Override
	public void isCancelable(boolean iscancelable)
	{
		this.mIsCancelable = iscancelable;
	}
	
	@Override
	public void setOnDismissListener(ToastDismissListener listener) throws Throwable
	{
		// A null listener fails the instanceof check and throws, so use unRegistListener() to
		// clear it instead.
		if (listener instanceof ToastDismissListener)
		{
			mListener = listener;
		}
		else
		{
			throw new Throwable(getString(R.string.interface_type_wrong));
		}
	}
	
	@Override
	public void unRegistListener()
	{
		this.mListener = null;
	}
	
	@Override
	public void dismiss()
	{
		// The listener runs after the dialog is dismissed, for both the timed close and the close
		// button. Cancelling the dialog does not pass through this override. The timed close may
		// come after the page has saved its state (the app went to the background).
		super.dismissAllowingStateLoss();
		if (mListener != null)
		{
			mListener.onToastDismiss();
		}
	}

}
