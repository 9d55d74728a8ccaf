package net.zenvotro.winbase.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import java.util.Vector;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.winlog.WinLog;

public class WinNotificationManager {
	
	private NotificationManager mNotificationManager;
	/**
	 * The id counter is static and starts at 1. It is only advanced inside showNotification under
	 * the single instance's lock.
	 */
	private static int  sBaseId = 1;
	
	//ids of all notifications shown through this manager
	private Vector<Integer> mIds = new Vector<Integer>();;
	private static WinNotificationManager	sManager;
	
	private WinNotificationManager()  {
		
		Context context = WinBase.getApplicationContext();
        mNotificationManager = (NotificationManager)context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	/**
	 * A lazy singleton. It is synchronized so that concurrent first calls cannot create two
	 * managers.
	 */
	public synchronized static WinNotificationManager getInstance()  {
		
		if (sManager == null ) {			
			sManager = new WinNotificationManager();
		}
		return sManager;
	}

	
	/**
	 * CreateNotification
	 * @param iconLarge   used as large icon
	 * @param iconSmall   used as small icon
	 * @param title		  ticker text shown in the status bar
	 * @param when        not used
	 * @param content_title     title
	 * @param content_text		text of content
	 * @param intent            intent started when the notification is clicked
	 * @param flags             flags set on the built notification
	 * @param defaults          option defaults
	 * 
	 * @return             If successful, new Notification, otherwise null;
	 */
	public Notification createNotification(Bitmap iconLarge,
			int     iconSmall,
			String  title,
			long    when, 
			String  content_title,
			String  content_text,
			Intent  intent,
			int     flags,
			int     defaults
			) {
		
		Notification notification;
		
		// A nonzero small icon and a non-null ticker title are both required. Otherwise null is
		// returned and nothing is built.
		if (iconSmall != 0 && title != null ) {
			
			Context context = WinBase.getApplicationContext();
			

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
			
			mBuilder.setLargeIcon(iconLarge)
			        .setSmallIcon(iconSmall);
		    
			mBuilder.setTicker(title);
			
			//auto cancel is always enabled on the builder
			mBuilder.setAutoCancel(true)
			        .setDefaults(defaults);

			
			// Title and text are set only as a pair. If either is null, neither appears.
			if (content_title != null && content_text != null) {
				mBuilder.setContentTitle(content_title);
				mBuilder.setContentText(content_text);
			}
			
			if(intent != null) {
				   // The request code is the current counter value. With FLAG_UPDATE_CURRENT, a
				   // matching earlier PendingIntent with that code gets its extras replaced rather
				   // than a new one being created.
				   PendingIntent pendingIntent = PendingIntent.getActivity(context, sBaseId, intent,PendingIntent.FLAG_UPDATE_CURRENT);
				   mBuilder.setContentIntent(pendingIntent);
			}
			
			notification = mBuilder.build();
			 
			//set flags after calling build
			notification.flags |= flags;
			 
		} else {
			WinLog.t("valid parameters, fail to create new Notification");
			notification = null;
		}
		
		return notification;
	}
	
	
	public int showNotification(Notification n) {
		synchronized(this) {
		  int id = sBaseId;
		  // Each shown notification gets a fresh id: the first call returns 1, the next returns 2.
		  sBaseId ++;
		  
		  mNotificationManager.notify(id, n);
		  
		  // The id is recorded so that clearNotification can tell this manager's notifications
		  // from others.
		  mIds.add(id);
		  
		  if ((n.flags & Notification.FLAG_NO_CLEAR) != 0) {
			  handleStaticNotification(id, n);
		  }
		  
		  return id;
		}

	}
	
	/**
	 * Ids not shown through this manager, or already cleared, are ignored.
	 */
	public void clearNotification(int id){
		if (mIds.contains(id)){
            mNotificationManager.cancel(id);
            // The entry is removed by index because remove(id) with an int would be taken as an
            // index, not the value.
            mIds.remove(mIds.indexOf(id));
		}
	}
	


	private void handleStaticNotification(int id, Notification n) {
		//DO nothing for now
	}
}
