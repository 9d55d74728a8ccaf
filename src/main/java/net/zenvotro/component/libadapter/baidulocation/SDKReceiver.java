/*
 * Handles broadcasts about SDK registration results. A permission-check failure is only logged
 * with the key-error text, a network failure shows a toast, and any other action is logged and
 * then ignored.
 */
package net.zenvotro.component.libadapter.baidulocation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.zenvotro.component.R;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 
 * 显示关于SDK注册结果的广播接收器
 *
 */
public class SDKReceiver extends BroadcastReceiver
{
	private final static String TAG = SDKReceiver.class.getSimpleName();
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        WinLog.t("action: " + action);
        
    	// Calling equals on the literal keeps a null action from throwing; such an intent matches
    	// neither branch.
    	if("permission check error".equals(action))
    	{
    		
    		WinLog.t(TAG, WinBase.getApplicationContext().getString(R.string.map_key_err));

        }
        else if ("network error".equals(action))
        {
            WinToast.show(context, WinBase.getApplicationContext().getString(R.string.network_err));
        }
    }
}
