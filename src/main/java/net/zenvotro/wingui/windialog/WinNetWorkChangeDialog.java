/*
 * A three-button notice about a network change. The middle button opens the system wireless
 * settings, the left and right buttons run optional cancel and OK runnables, and every button then
 * dismisses the dialog. The runnables are set after construction and read at click time, so they
 * can be changed while the dialog is open.
 */
package net.zenvotro.wingui.windialog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.wingui.R;

public class WinNetWorkChangeDialog extends WinDialog implements View.OnClickListener {
    
    private Button                    mBtnLeft   ;
    private Button                    mBtnMid    ;
    private Button                    mBtnRight  ;
    
    private Runnable                  mCancleRunnable ;
    private Runnable                  mOkRunnable ;
    
    /**
     * Kept so the click handler can start the settings activity.
     */
    private Context                   mContext    ;
    
    public WinNetWorkChangeDialog(Context context) {
        super(context, R.style.win_dialog_style);
        
        setContentView(R.layout.gui_dlg_network_changed_layout);
        
        mContext = context;

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is 75% of the screen width; the height is left to the layout.
        lp.width = (int)(UtilsScreen.getScreenWidth(context) * 0.75);
        this.getWindow().setAttributes(lp);
        
        mBtnLeft = (Button) findViewById(R.id.win_dialog_left_btn);
        mBtnMid = (Button) findViewById(R.id.win_dialog_mid_btn);
        mBtnRight = (Button) findViewById(R.id.win_dialog_right_btn);
        
        mBtnLeft.setOnClickListener(this);
        mBtnMid.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }
    
    public void setCancleRunable(Runnable runable) {
        mCancleRunnable = runable;
    }
    
    public void setOkRunnable(Runnable okRunnable) {
        mOkRunnable = okRunnable;
    }
    
    @Override
    public void onClick(View v) {
        
        int id = v.getId ();
        
        if (id == R.id.win_dialog_mid_btn) {

            Intent intent = null;
            //判断手机系统的版本 即API大于10 就是3.0或以上版本
            if (Build.VERSION.SDK_INT > 10) {
                // From API 11 the public wireless-settings action is used; older releases address
                // the settings screen by its explicit component name.
                intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            } else {
                intent = new Intent();
                intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
            }
            // The dialog is dismissed right after settings are launched, and neither runnable runs
            // on this path.
            mContext.startActivity(intent);
            this.dismiss();
        } else if (id == R.id.win_dialog_left_btn) {
            if(mCancleRunnable!=null) {
                mCancleRunnable.run();
            }
            this.dismiss();
        } else if (id == R.id.win_dialog_right_btn) {
            if(mOkRunnable!=null)
                mOkRunnable.run();
            this.dismiss();
        }
    }
}
