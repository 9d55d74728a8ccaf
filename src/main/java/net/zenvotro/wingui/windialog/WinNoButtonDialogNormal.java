/*
 * Builds a button-less dialog entirely in its constructor from a WinDialogParam. It inflates a
 * layout, sizes the window against the screen, then applies title, background, title icon, body
 * view, message, cancel rules, window type and dismiss callback in that order. The private helpers
 * work on view references looked up during construction, so callers set everything up front
 * through the param object.
 */
package net.zenvotro.wingui.windialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.wingui.R;

public class WinNoButtonDialogNormal extends WinDialog implements
		View.OnClickListener {

    private TextView mTitleView;
	private TextView mMsgView;
	private ImageView mMsgViewIV;
	private ViewGroup mMainLayout;
	private ImageView mTitleLeftIcon;
	
    public WinNoButtonDialogNormal(Context context,int layoutid,WinDialogParam wdp) {
        super(context, R.style.ScoreDialogStyle);
        
        // A layoutid of zero keeps the blank default layout. setTitle, the icon step and setView
        // use their views without null checks, so a custom layout given a title, icon or main view
        // must contain those ids.
        int layout = R.layout.gui_dlg_blank_default_layout;
        if (layoutid != 0) {
        	layout = layoutid;
        }
        
        setContentView(layout);
        
        this.mMainLayout = ((ViewGroup)this.findViewById(R.id.win_dialog_main));
        mTitleLeftIcon = (ImageView)this.findViewById(R.id.dlg_cmmn_alert_title_left_icon);
        mTitleView = (TextView) this.findViewById(R.id.dlg_cmmn_alert_title);
        
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        
        // A ratio of zero means unset and falls back to 75% of screen width, e.g. a
        // 1080-pixel-wide screen gives 810 pixels; the int cast truncates any fraction.
        if (wdp.getWidthratio() != 0){
        	lp.width = (int)(UtilsScreen.getScreenWidth(context) * wdp.getWidthratio());
        }else {
        	lp.width = (int)(UtilsScreen.getScreenWidth(context)  * 0.75);
        }
        
        // With no height ratio the height is left as the window attributes already had it.
        if (wdp.getHeighratio() != 0){
        	lp.height = (int)(UtilsScreen.getScreenHeight(context) * wdp.getHeighratio());
        }
        
        // Changing lp alone does not resize the window; writing it back applies the new width and
        // height.
        this.getWindow().setAttributes(lp);
        
        // A null or empty title leaves whatever text the layout already shows.
        if (!TextUtils.isEmpty(wdp.titleTxt)) {
        	this.setTitle(wdp.titleTxt);
        }
        
        // Zero counts as "not set" here and for titleLeftIcon and windowType, since zero is never
        // a valid Android resource id.
        if (wdp.bgresid != 0) {
        	this.setBackground(wdp.bgresid);
        }
        
        if (wdp.titleLeftIcon != 0) {
        	ImageView liv = this.getmTitleLeftIcon();
        	liv.setImageResource(wdp.titleLeftIcon);
        }
        
        // setView clears win_dialog_main before adding, so a supplied view replaces everything the
        // layout put there.
        if (wdp.mMainView != null) {
        	this.setView(wdp.mMainView);
        }
        
        // The message view is looked up only after setView. If it sat inside the main layout and
        // was removed, the lookup returns null and the guards in setMsg skip it. Scrolling
        // movement lets long text scroll inside the TextView.
        mMsgView = (TextView) this.findViewById(R.id.dlg_cmmn_alert_msg);
        if (mMsgView != null) {
        	mMsgView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        mMsgViewIV = (ImageView) this.findViewById(R.id.dlg_cmmn_alert_image);
       
        if (!TextUtils.isEmpty(wdp.msgTxt)) {
            this.setMsg(wdp.msgTxt);
        }
        
        // Back-key and outside-touch cancelling are set independently from the two param flags.
        this.setCancelable(wdp.cancelableonback);
        this.setCanceledOnTouchOutside(wdp.cancelableonoutside);
        
        if (wdp.windowType != 0) {
        	this.getWindow().setType(wdp.windowType);
        }
        
        if (wdp.onDismiss != null) {
        	setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// wdp.onDismiss is read again at dismiss time, so whatever Runnable the param
					// holds then is the one that runs.
					wdp.onDismiss.run();
				}
        	});
        }
    }

    private void setTitle(String title) {
        mTitleView.setText(title == null ? "" : title);
    }

    /**
     * Set message
     */
    private void setMsg(String msg) {
        if (mMsgView != null) {
            mMsgView.setText(msg == null ? "" : msg);
        }
    }
    
    private void setMsg(int resid) {
        if (mMsgView != null) {
            mMsgView.setText(resid);
        }
    }
    
    private void setBackground(int resid) {
    	// The first child of the content frame is the root of the layout inflated by
    	// setContentView, so the background goes on that root rather than the window. This must
    	// run after setContentView.
    	ViewGroup win = (ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content); 
    	
    	win.getChildAt(0).setBackgroundResource(resid);
    }
    
    private ImageView getMsgImageView() {
    	return mMsgViewIV;
    }
    
    /**
     * get icon
     */
    private ImageView getmTitleLeftIcon() {
		return mTitleLeftIcon;
	}

    /**
     * set view
     */
    private void setView(View view) {
    	mMainLayout.removeAllViews();
    	// Index 0 puts the view first, though the group is already empty after the line above.
    	mMainLayout.addView(view, 0);
    }
    
    private void removeView() {
    	mMainLayout.removeAllViews();
    }

    /**
     * Clicks routed to this listener do nothing.
     */
    @Override
    public void onClick(View v) {
    }
    
}
