/*
 * Links a list's vertical swipes to a listener registered under a shared string key, through a
 * single lazily created instance. setListViewListener installs a touch listener that adds up raw
 * finger travel. Once the total passes 30 pixels, it posts a notification on the main looper 100
 * ms later: onDownwared with the list when the finger moved down, onUpwared when it moved up. Each
 * touch listener allows only one pending notification at a time, and it never consumes the touch.
 */
package net.zenvotro.wincrm.frame.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * @desc    listview 滚动监听帮助类
 *  
 */
public class ScrollLinkageHelper {
	
	private static ScrollLinkageHelper instance;
	
	/**
	 * Holds one listener per key; addListener replaces any earlier listener under the same key.
	 */
	private Map<String, IScrollLinkageListener> mListeners;
	
	private Handler mHandler;
	
	public interface IScrollLinkageListener{
		void onUpwared();
		void onDownwared(ListView lv);
	}
	
	public static ScrollLinkageHelper getInstance(){
		if(instance == null){
			instance = new ScrollLinkageHelper();
		}
		return instance;
	}
	
	private ScrollLinkageHelper(){
		mListeners = new HashMap<String, IScrollLinkageListener>();
		mHandler = new Handler(Looper.getMainLooper());
	}
	
	public void addListener(String linkeageKey,IScrollLinkageListener listener){
		mListeners.put(linkeageKey, listener);
	}
	
	/**
	 * Removes the listener for the key if it is still the one registered, so a closed screen is released.
	 */
	public void removeListener(String linkeageKey,IScrollLinkageListener listener){
		if(mListeners.get(linkeageKey) == listener){
			mListeners.remove(linkeageKey);
		}
	}
    
	public void setListViewListener(String linkageKey,ListView listView){
		// Null lists and empty keys are ignored; otherwise any touch listener already set on the
		// list is replaced.
		if(listView == null || TextUtils.isEmpty(linkageKey)){
			return;
		}
		listView.setOnTouchListener(new ListViewTouchListener(listView, linkageKey));
	}
	
	public void onUpwared(String linkageKey){
		IScrollLinkageListener listener = mListeners.get(linkageKey);
		if(listener != null){
			listener.onUpwared();
		}
	}
	
	public void onDownwared(String linkageKey,ListView lv){
		IScrollLinkageListener listener = mListeners.get(linkageKey);
		if(listener != null){
			listener.onDownwared(lv);
		}
	}
    
	class ListViewTouchListener implements View.OnTouchListener {
    	//滑动起始点坐标
		private int mMotionY = 0;
		private int mDelay = 0;
		private ListView mListView;
		private boolean mIsDone = true;
		//用于建立listview关联属性
		private String mLinkageKey;
		
		public ListViewTouchListener (ListView listView, String key) {
			mListView = listView;
			mLinkageKey = key;
		}

		@Override
		public boolean onTouch(View v, MotionEvent ev) {
			int y = (int) ev.getRawY();
            
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new gesture resets the accumulated travel and the reference point.
				mDelay = 0;
				mMotionY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// Travel accumulates per move. From y 500, moves to 480 and then 465 give -20 and
				// then -35. That passes 30, so scroll(false) runs and the total resets.
				mDelay += y - mMotionY;
				if(Math.abs(mDelay) > 30){
					if(mDelay < 0){
						scroll(false);
						mDelay = 0;
					} else if (mDelay > 0) {
						scroll(true);
						mDelay = 0;
					}
				}
				
				mMotionY = y;
				break;
			default:
				break;
			}

			// Returning false leaves the list's own scrolling untouched.
			return false;
		}
    	
		/**
		 * @desc    上下滑动处理
		 * @param    isDown  是否向下
		 */
		private void scroll(boolean isDown) {
			
			// Triggers that come while a notification is pending are dropped. Their accumulated
			// travel was still reset by the caller.
			if (mIsDone) {
				mIsDone = false;
				ScrollRunnable r = new ScrollRunnable(ScrollLinkageHelper.this
						, this, isDown); 
				mHandler.postDelayed(r, 100);
			}
		}

		/**
		 * 延迟通知滑动方向，通知后允许下一次滑动处理
		 */
		class ScrollRunnable implements Runnable{
			/**
			 * Weak references keep a pending runnable from holding the touch listener and its list
			 * alive.
			 */
			private WeakReference<ListViewTouchListener> mLi;
			private boolean mMisdown;
			private WeakReference<ScrollLinkageHelper> mReference;
			
			public ScrollRunnable(ScrollLinkageHelper helper
					,ListViewTouchListener li, boolean isdown){
				mLi = new WeakReference<ListViewTouchListener>(li);
				mMisdown = isdown;
				mReference = new WeakReference<ScrollLinkageHelper>(helper);
			}

			@Override
			public void run() {
				ListViewTouchListener li = mLi.get();
				ScrollLinkageHelper helper = mReference.get();
				if(helper != null && li != null){
					if(mMisdown){
						helper.onDownwared(li.mLinkageKey, li.mListView);
					}else{
						helper.onUpwared(li.mLinkageKey);
					}
					// Allows the next trigger only after the notification has been delivered.
					li.mIsDone = true;
				}
			}
			
		}
		
	}   
}
