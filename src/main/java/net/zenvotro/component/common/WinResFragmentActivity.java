/*
 * Hosts one WinResBaseFragment in a container and passes activity events to it. onCreate applies
 * the theme and full-screen flags left in TempData and then removes them. It takes the fragment
 * class from the intent extra, or else from the fc and fv codes of the ResourceObject found by the
 * bundle's tree code via FcFvXMLManager, creates it by reflection and adds it. Activity results,
 * touches, back, keys, permission results and finish are handed to the fragment whenever one
 * exists.
 */
package net.zenvotro.component.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import net.zenvotro.component.R;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.xmlparser.FcFvXMLManager;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

import org.json.JSONException;

public class WinResFragmentActivity extends WinStatBaseActivity {

	
    public final static String FRAGMENTCLSNAME = "fragmentclsname";
    public final static String THEMEID = "themeid";
    
    private WinResBaseFragment mFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Theme and window features have to be set before super.onCreate and setContentView to
		// take effect.
		int themeid = TempData.get(THEMEID,0);
		if(themeid != 0){
			setTheme(themeid);
		}
		boolean isNoTitle = TempData.getBool("notitle", false);
		if (isNoTitle) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// Both TempData keys are removed after reading, so they apply only to this launch.
		TempData.remove(THEMEID);
		TempData.remove("notitle");
		// The title bar is always dropped; the notitle flag also adds full screen.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.component_acvt_cmmn_fc_fragmentactivity_layout);
		
		// Empties the shared in-memory image cache on every create.
		ImageManager.getInstance().clearMemoryCache();
		
		Intent intent = getIntent();
		if(intent != null){
			
			String treeCode = null;
			Bundle bundle = intent.getBundleExtra("bundledata");
			if(bundle != null){
			
				treeCode = bundle.getString("treecode");
			}
			
			
			try{
				
				WinLog.t();
				
				String fragmentName = intent.getStringExtra(FRAGMENTCLSNAME);
				// With no class name in the intent, the tree code's resource object decides the
				// fragment.
				if(TextUtils.isEmpty(fragmentName)){
					
					WinLog.t();
					
					ResourceObject resObj = ResourceObject.get(treeCode);
					String fc = resObj.getFCCode();
					String fv = resObj.getFVCode();
					fragmentName = FcFvXMLManager.getInstance().getFragment(fc, fv);
				}
				
				// If no name is found, no fragment is created, mFragment stays null and every
				// forwarding method falls back to default behavior.
				if(!TextUtils.isEmpty(fragmentName)){
					
					// After recreation the fragment manager has already restored the fragment.
					if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.fcfragmentactivity_container) instanceof WinResBaseFragment)
					{
						mFragment = (WinResBaseFragment) getSupportFragmentManager().findFragmentById(R.id.fcfragmentactivity_container);
						return;
					}
					Class<?> cls =  Class.forName(fragmentName);
					mFragment = (WinResBaseFragment) cls.newInstance();
					// Title, background and tip are enabled only when a tree code came with the
					// intent.
					if (!TextUtils.isEmpty(treeCode))
					{
						mFragment.setTreeCode(treeCode).setEnableTitle(true).setEnableBG(true).setEnableTip(true);
					}
					
		    		// commitAllowingStateLoss lets the add go through even if state was already
		    		// saved, at the risk of losing it on restore.
		    		getSupportFragmentManager().beginTransaction()
		    		                    	   .add(	R.id.fcfragmentactivity_container,
		    		                    	    		mFragment)
		    		                    	   .show(mFragment)
		    		                    	   .commitAllowingStateLoss();
				}
				
			} catch (NotExistInDBException e) {
				// Lookup and reflection failures are only logged, leaving the container empty.
				WinLog.e(e);
			} catch (JSONException e) {
				WinLog.e(e);
			} catch (ClassNotFoundException e) {
				WinLog.e(e);
			} catch (InstantiationException e) {
				WinLog.e(e);
			} catch (IllegalAccessException e) {
				WinLog.e(e);
			}
		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
        super.onActivityResult(requestCode, resultCode, data);

		if (mFragment != null)
		{
			mFragment.onActivityResult(requestCode, resultCode, data);
		}

	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (mFragment != null)
		{
			// The fragment sees every touch first, but its handling does not stop normal dispatch.
			mFragment.handTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public void onBackPressed()
	{
		// Default back handling runs only when there is no fragment or the fragment returns false.
		if (mFragment == null || !mFragment.onActivityBackPressed())
		{
			super.onBackPressed();
		}
	}
	
	@Override
	public void finish()
	{
		if ( null != mFragment )
		{
			// The fragment is told before the activity finishes.
			mFragment.finishing();
		}
		super.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A key the fragment reports as handled is consumed here.
		if( null != mFragment && mFragment.onKeyDown(keyCode, event))
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch the fragment reports as handled is consumed here.
		if( null != mFragment && mFragment.onTouchEvent(event))
		{
			return true;
		}
        return super.onTouchEvent(event);
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		if (mFragment != null)
		{
			mFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
