/*
 * Delivers one location fix to a caller. The constructor registers a local broadcast receiver, and
 * startLocationService asks the map helper to start locating. The first LOCATION_UPDATED broadcast
 * reads latitude and longitude from the helper, passes them to the callback and unregisters the
 * receiver. The callback must be set before that broadcast arrives, or the fix is dropped;
 * removeCallback cancels the wait.
 */
package fenvitra.net.zenvotro.wincrm.frame.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;

public class LocationUtils {

    public interface IOnLocCallback {
        void onLoCallback(Double lat, Double lon);
    }

    private Context mAct;

    private IOnLocCallback mLocCallBack;

    public LocationUtils(final Context act) {
        this.mAct = act;

        IntentFilter ifr = new IntentFilter();
        ifr.addAction("LOCATION_UPDATED");
        // mReceiver is already set at this point, because field initializers run before the
        // constructor body.
        LocalBroadcastManager.getInstance(mAct).registerReceiver(mReceiver, ifr);
    }

    public void setLatCallBack(IOnLocCallback latCallBack) {
        this.mLocCallBack = latCallBack;
    }

    public void startLocationService() {
        BaiduMapHelper.startLocationService(mAct);
    }

    public void removeCallback() {
        mLocCallBack = null;
        LocalBroadcastManager.getInstance(mAct).unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && TextUtils.equals(intent.getAction(), "LOCATION_UPDATED")) {
                Double lat = BaiduMapHelper.getLatitude();
                Double lon = BaiduMapHelper.getLongitude();
                if (mLocCallBack != null) {
                    mLocCallBack.onLoCallback(lat, lon);
                }
                // Unregistering after the first fix makes each instance one-shot, so a later
                // update needs a new instance.
                LocalBroadcastManager.getInstance(mAct).unregisterReceiver(mReceiver);
            }
        }
    };

}
