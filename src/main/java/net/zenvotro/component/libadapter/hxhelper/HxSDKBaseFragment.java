/*
 * Base fragment for chat screens. On create it stores the system notification service for
 * subclasses, back(View) closes the screen through finish(), and every resume is reported to
 * ZenvotroHXReflectHelper.activityResumed(), which passes it on to the chat SDK when that SDK is
 * present.
 */
package net.zenvotro.component.libadapter.hxhelper;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import net.zenvotro.component.common.WinResBaseFragment;

/**
 * im基类
 */
public class HxSDKBaseFragment extends WinResBaseFragment {
	/**
	 * 管理类，管理通知机制
	 */
	protected NotificationManager notificationManager;
	
	/**
	 * 通知id
	 */
	private static final int NOTIFI_ID = 0xb;
	
	@Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
    }
	
    public void back(View view) {  
    	finish();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	ZenvotroHXReflectHelper.activityResumed();
    }
 
}
