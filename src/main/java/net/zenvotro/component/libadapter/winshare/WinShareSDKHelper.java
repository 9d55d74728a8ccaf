/*
 * Wraps the share library behind static methods that find its methods by name and invoke them with
 * a null receiver. The static initializer resolves the class and caches the flag getter and setter
 * once; every share call looks up its target again each time it runs. Four startShare overloads
 * require the Context to be a WinStatBaseActivity. If phone-state or storage permission is still
 * missing, they register a permission listener and request both permissions, deferring the share
 * until the grant arrives. The image and plain-listener overloads, removeListener and getPlatform
 * call straight through.
 */
package net.zenvotro.component.libadapter.winshare;

import android.content.Context;
import android.support.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import net.zenvotro.winbase.libadapter.winsharesdk.Image;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareParam;
import net.zenvotro.winbase.libadapter.winsharesdk.WinShareResultListener;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.IPermissionListener;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * Forwards share calls by reflection to net.zenvotro.sharedsdk.Share, so this module builds
 * without it. When that class is missing, every call only logs or does nothing, and getters return
 * defaults.
 */
public class WinShareSDKHelper {
	
	/**
	 * Cached handle to the share class's getFlag, or null when the class or that method could not
	 * be found.
	 */
	private static Method sGetFlag;
	
	/**
	 * Cached handle to the method named lsetFlag taking one boolean, or null if it was not found.
	 */
	private static Method sSetFlag;
	
	/**
	 * The share class itself. It is null only when Class.forName failed, so it can be non-null
	 * while either cached method is still null.
	 */
	private static Class<?> share;

	static {
		// Runs once at class load. If getFlag resolves but lsetFlag does not, sGetFlag keeps its
		// handle and only sSetFlag stays null.
		try {
			share = Class.forName("net.zenvotro.sharedsdk.Share");
			if (share != null) {
				sGetFlag = share.getMethod("getFlag");
				sSetFlag = share.getMethod("lsetFlag", boolean.class);
			}
		} catch (ClassNotFoundException e) {
			WinLog.e(e);
			
		} catch (NoSuchMethodException e) {
			WinLog.e(e);
		}
	}

	/**
	 * Returns false when the getter is missing or invoke throws one of the caught exceptions.
	 */
	public static Boolean getFlag() {
		Boolean result = false;
		try {
			if (sGetFlag != null) {
				result = (Boolean) sGetFlag.invoke(null);
			} else {
				result = false;
			}
		} catch (IllegalArgumentException e) {
			WinLog.e(e);
		} catch (IllegalAccessException e) {
			WinLog.e(e);
		} catch (InvocationTargetException e) {
			WinLog.e(e);
		}
		return result;
	}

	/**
	 * A null Boolean cannot unbox to the boolean parameter, so invoke throws
	 * IllegalArgumentException, which is only logged.
	 */
	public static void setFlag(Boolean flag) {
		try {
			if (sSetFlag != null) {
				sSetFlag.invoke(null, flag);
			}
		} catch (IllegalArgumentException e) {
			WinLog.e(e);
		} catch (IllegalAccessException e) {
			WinLog.e(e);
		} catch (InvocationTargetException e) {
			WinLog.e(e);
		}
	}
	
    /**
     * sharetxt 分享内容
     */
    public static void startShare(final Context context , final String sharetxt) {
    	// Only a WinStatBaseActivity can hold the permission listener and run the request, so any
    	// other Context just logs and shares nothing.
    	if(context instanceof WinStatBaseActivity ){
    		
		// When either permission is still missing, the listener is installed before the request so
		// that the result has somewhere to go. The share then runs only from the callback.
		if (UtilsPermission.needPermission(context,
				UtilsPermission.CODE_READ_PHONE_STATE, UtilsPermission.CODE_WRITE_EXTERNAL_STORAGE)) {
				((WinStatBaseActivity)context).setPermissionListener(new IPermissionListener(){

					// Acts only on request code 100; a callback with any other code does nothing.
					// On a full grant it invokes Share.startShare(Context, String); otherwise it
					// shows the permission dialog.
					@Override
					public void onPermissionGranted(int permissRequestCode,
							@NonNull String[] permissions,
							@NonNull int[] grantResults) {

						if (100 == permissRequestCode) {
							if (UtilsPermission.isSuccessfulGetPermission(permissRequestCode, grantResults)) {
								if(share != null){
									try {
										Method method = share.getMethod("startShare", Context.class, String.class);
										method.invoke(null, context, sharetxt);
									} catch (NoSuchMethodException e) {
										WinLog.e(e);
									} catch (IllegalArgumentException e) {
										WinLog.e(e);
									} catch (IllegalAccessException e) {
										WinLog.e(e);
									} catch (InvocationTargetException e) {
										WinLog.e(e);
									}
				        		}
							}else{
								// A refused permission drops this share; nothing here retries it.
								UtilsPermission.permissionDialog((WinStatBaseActivity)context);
							}
						}
					}});
				// Requests both permissions and returns at once, so the share happens later, if at
				// all.
				UtilsPermission.requestPermission((WinStatBaseActivity)context,
						UtilsPermission.CODE_READ_PHONE_STATE, UtilsPermission.CODE_WRITE_EXTERNAL_STORAGE);
			}else{
	        	// The permissions are already held, so the share is invoked synchronously on this
	        	// call.
	        	if(share != null){
	    			try {
	    				Method method = share.getMethod("startShare", Context.class, String.class);
	    				method.invoke(null, context, sharetxt);
	    			} catch (NoSuchMethodException e) {
	    				WinLog.e(e);
	    			} catch (IllegalArgumentException e) {
	    				WinLog.e(e);
	    			} catch (IllegalAccessException e) {
	    				WinLog.e(e);
	    			} catch (InvocationTargetException e) {
	    				WinLog.e(e);
					}
	       		}
			}
    	}else{
    		WinLog.e("WinShareSDKHelper this is context not instance of WinStatBaseActivity");
    	}
    }
	/**
     * param 分享参数
     * listener 分享监听
     */
	
    public static void startShare(final Context context, final ShareParam param, 
            final WinShareResultListener listener) {
    	
    	// Follows the same permission-gated flow as the text overload, forwarding the ShareParam
    	// and result listener to Share.startShare(Context, ShareParam, WinShareResultListener).
    	if(context instanceof WinStatBaseActivity ){
    		if (UtilsPermission.needPermission(context,
    				UtilsPermission.CODE_READ_PHONE_STATE, UtilsPermission.CODE_WRITE_EXTERNAL_STORAGE)) {
				
				((WinStatBaseActivity)context).setPermissionListener(new IPermissionListener(){

					@Override
					public void onPermissionGranted(int permissRequestCode,
							@NonNull String[] permissions,
							@NonNull int[] grantResults) {

						
						if (100 == permissRequestCode) {
							if (UtilsPermission.isSuccessfulGetPermission(permissRequestCode, grantResults)) {
					        	if(share != null){
					    			try {
					    				Method method = share.getMethod("startShare", Context.class, ShareParam.class, WinShareResultListener.class);
					    				method.invoke(null, context, param, listener);
					    			} catch (NoSuchMethodException e) {
					    				WinLog.e(e);
					    			} catch (IllegalArgumentException e) {
					    				WinLog.e(e);
					    			} catch (IllegalAccessException e) {
					    				WinLog.e(e);
					    			} catch (InvocationTargetException e) {
					    				WinLog.e(e);
									}
					       		}
							}else{
								UtilsPermission.permissionDialog((WinStatBaseActivity)context);
							}
						}
					}});
				UtilsPermission.requestPermission((WinStatBaseActivity)context,
						UtilsPermission.CODE_READ_PHONE_STATE, UtilsPermission.CODE_WRITE_EXTERNAL_STORAGE);
			}else{
	        	
				if(share != null){
	        		try {
						Method method = share.getMethod("startShare", Context.class, ShareParam.class, WinShareResultListener.class);
						method.invoke(null, context, param, listener);
					} catch (NoSuchMethodException e) {
						WinLog.e(e);
					} catch (IllegalArgumentException e) {
						WinLog.e(e);
					} catch (IllegalAccessException e) {
						WinLog.e(e);
					} catch (InvocationTargetException e) {
						WinLog.e(e);
					}
	        	}
			}
    	}else{
    		WinLog.e("WinShareSDKHelper this  context not instance of WinStatBaseActivity");
    	}
        
    }
	
    /**
     * param 分享参数
     * isForceShare 是否强制
     * listener 分享监听
     */
    public static void startShare(final Context context, final ShareParam param, 
    		final boolean isForceShare, final WinShareResultListener listener) {
    	
    	// Follows the same gated flow. isForceShare is captured by the listener and autoboxed for
    	// invoke, which unboxes it again for the boolean parameter of the looked-up method.
    	if(context instanceof WinStatBaseActivity ){
    		if (UtilsPermission.needPermission(context,
    				UtilsPermission.CODE_READ_PHONE_STATE, UtilsPermission.CODE_WRITE_EXTERNAL_STORAGE)) {
					
					((WinStatBaseActivity)context).setPermissionListener(new IPermissionListener(){

						@Override
						public void onPermissionGranted(int permissRequestCode,
								@NonNull String[] permissions,
								@NonNull int[] grantResults) {

							
							if (100 == permissRequestCode) {
								
								if (UtilsPermission.isSuccessfulGetPermission(permissRequestCode, grantResults)) {
						        	if(share != null){
						    			try {
						    				Method method = share.getMethod("startShare", Context.class, ShareParam.class, boolean.class, WinShareResultListener.class);
						    				method.invoke(null, context, param, isForceShare, listener);
						    			} catch (NoSuchMethodException e) {
						    				WinLog.e(e);
						    			} catch (IllegalArgumentException e) {
						    				WinLog.e(e);
						    			} catch (IllegalAccessException e) {
						    				WinLog.e(e);
						    			} catch (InvocationTargetException e) {
						    				WinLog.e(e);
										}
						       		}
								}else{
									UtilsPermission.permissionDialog((WinStatBaseActivity)context);
								}
								
							}
						}});
					UtilsPermission.requestPermission((WinStatBaseActivity)context,
							UtilsPermission.CODE_READ_PHONE_STATE, UtilsPermission.CODE_WRITE_EXTERNAL_STORAGE);
				}else{
		        	
					if(share != null){
		        		try {
							Method method = share.getMethod("startShare", Context.class, ShareParam.class, boolean.class, WinShareResultListener.class);
							method.invoke(null, context, param, isForceShare, listener);
						} catch (NoSuchMethodException e) {
							WinLog.e(e);
						} catch (IllegalArgumentException e) {
							WinLog.e(e);
						} catch (IllegalAccessException e) {
							WinLog.e(e);
						} catch (InvocationTargetException e) {
							WinLog.e(e);
						}
		        	}
				}
    	}else{
    		WinLog.e("WinShareSDKHelper this is context not instance of WinStatBaseActivity");
    	}
        
    }
	
    /**
     * platform 目标平台
     * param 分享参数
     * listener 分享监听
     */
    public static void startShare(final Context context, final String platform, final ShareParam param,
            final WinShareResultListener listener) {
    	
    	// Follows the same gated flow with a platform name string in second position, for example
    	// a WinSharePlatform constant such as "Wechat".
    	if(context instanceof WinStatBaseActivity ){
    		if (UtilsPermission.needPermission(context,
    				UtilsPermission.CODE_READ_PHONE_STATE, UtilsPermission.CODE_WRITE_EXTERNAL_STORAGE)) {
			
				((WinStatBaseActivity)context).setPermissionListener(new IPermissionListener(){

					@Override
					public void onPermissionGranted(int permissRequestCode,
							@NonNull String[] permissions,
							@NonNull int[] grantResults) {

						
						if (100 == permissRequestCode) {
							
							if (UtilsPermission.isSuccessfulGetPermission(permissRequestCode, grantResults)) {
								if(share != null){
									try {
										Method method = share.getMethod("startShare", Context.class, String.class, ShareParam.class, WinShareResultListener.class);
										method.invoke(null,context, platform , param, listener);
									} catch (NoSuchMethodException e) {
										WinLog.e(e);
									} catch (IllegalArgumentException e) {
										WinLog.e(e);
									} catch (IllegalAccessException e) {
										WinLog.e(e);
									} catch (InvocationTargetException e) {
										WinLog.e(e);
									}
								}
							}else{
								UtilsPermission.permissionDialog((WinStatBaseActivity)context);
							}
							
						}
					}});
				UtilsPermission.requestPermission((WinStatBaseActivity)context,
						UtilsPermission.CODE_READ_PHONE_STATE, UtilsPermission.CODE_WRITE_EXTERNAL_STORAGE);
			}else{
	        	if(share != null){
	        		try {
	            		Method method = share.getMethod("startShare", Context.class, String.class, ShareParam.class, WinShareResultListener.class);
						method.invoke(null,context, platform , param, listener);
					} catch (NoSuchMethodException e) {
						WinLog.e(e);
					} catch (IllegalArgumentException e) {
						WinLog.e(e);
					} catch (IllegalAccessException e) {
						WinLog.e(e);
					} catch (InvocationTargetException e) {
						WinLog.e(e);
					}
	        	}
			}
    	}else{
    		WinLog.e("WinShareSDKHelper this is context not instance of WinStatBaseActivity");
    	}
    	
        
    }
    
    /**
     * sharetxt 分享内容
     * shareImgs 分享图片列表
     */
    public static void startShare(Context context, String sharetxt, 
            ArrayList<Image> shareImgs) {
    	// Unlike the overloads above, this path has no Activity type check and no permission
    	// request, so it works with any Context. The image list is matched against the raw
    	// ArrayList parameter type.
    	if(share != null){
    		try {
        		Method method = share.getMethod("startShare", Context.class, String.class, ArrayList.class);
				method.invoke(null,context, sharetxt , shareImgs);
			} catch (NoSuchMethodException e) {
				WinLog.e(e);
			} catch (IllegalArgumentException e) {
				WinLog.e(e);
			} catch (IllegalAccessException e) {
				WinLog.e(e);
			} catch (InvocationTargetException e) {
				WinLog.e(e);
			}
    	}
    }
    
    /**
     * sharetxt 分享内容
     * listener 分享监听
     */
    public static void startShare(Context context, String sharetxt, WinShareResultListener listener) {
        // Also ungated; forwards the text and listener straight to the matching Share method.
        if(share != null){
        	try {
        		Method method = share.getMethod("startShare", Context.class, String.class, WinShareResultListener.class);
				method.invoke(null,context, sharetxt , listener);
			} catch (NoSuchMethodException e) {
				WinLog.e(e);
			} catch (IllegalArgumentException e) {
				WinLog.e(e);
			} catch (IllegalAccessException e) {
				WinLog.e(e);
			} catch (InvocationTargetException e) {
				WinLog.e(e);
			}
        }
    }
    
    /**
     * sharetxt 分享内容
     * shareImgs 分享图片列表
     * listener 分享监听
     */
    public static void startShare(Context context, String sharetxt, 
            ArrayList<Image> shareImgs, WinShareResultListener listener) {
    	// Ungated share of text plus images that also reports to a result listener.
    	if(share != null){
    		try {
        		Method method = share.getMethod("startShare", Context.class, String.class, ArrayList.class, WinShareResultListener.class);
				method.invoke(null,context, sharetxt, shareImgs, listener);
			} catch (NoSuchMethodException e) {
				WinLog.e(e);
			} catch (IllegalArgumentException e) {
				WinLog.e(e);
			} catch (IllegalAccessException e) {
				WinLog.e(e);
			} catch (InvocationTargetException e) {
				WinLog.e(e);
			}
    	}
    }

    /**
     * listener 分享监听
     * 移除分享监听器
     */
    public static void removeListener(WinShareResultListener listener) {
    	// Looks up Share.removeListener by name, like the share calls, and passes the given
    	// listener through.
    	if(share != null){
    		try {
        		Method method = share.getMethod("removeListener", WinShareResultListener.class);
				method.invoke(null,listener);
			} catch (NoSuchMethodException e) {
				WinLog.e(e);
			} catch (IllegalArgumentException e) {
				WinLog.e(e);
			} catch (IllegalAccessException e) {
				WinLog.e(e);
			} catch (InvocationTargetException e) {
				WinLog.e(e);
			}
    	}
    }
    
    
    /**
     * Returns the string from Share.getPlatform(Context, String), or "" when the class is absent
     * or reflection fails. A null returned by the library passes through unchanged.
     */
    public static String getPlatform(Context context, String plt){
    	if(share != null){
			try {
				Method method = share.getMethod("getPlatform", Context.class, String.class);
				return (String) method.invoke(null, context, plt);
			} catch (NoSuchMethodException e) {
				WinLog.e(e);
			} catch (IllegalArgumentException e) {
				WinLog.e(e);
			} catch (IllegalAccessException e) {
				WinLog.e(e);
			} catch (InvocationTargetException e) {
				WinLog.e(e);
			}
    	}
		// Returns an empty string rather than null, so every failure path here hands back a
		// non-null value.
		return "";
    }
}
