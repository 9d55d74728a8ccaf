/*
 * Supplies location services to the chat module: it passes location requests straight to
 * BaiduMapHelper and opens a map screen with the given coordinates and address.
 */
package net.zenvotro.nimsdk.session;

import android.content.Context;
import android.content.Intent;

import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.baidulocation.ILocationProvider;
import net.zenvotro.component.naviengine.NaviEngine;

public class NimLocationProvider implements ILocationProvider {

    public NimLocationProvider() {}

    @Override
    public void requestLocation(Context context, ICallback cb) {
        BaiduMapHelper.initInfoSdk(context, cb);
    }

    @Override
    public void openMap(Context context, double latitude,
            double longitude, String address) {
        Class<?> fragmentClass = BaiduMapHelper.loadMapFragment();
        // If no map fragment class can be loaded, the call does nothing. The intent goes through
        // NaviEngine.changeIntent and is then started directly with startActivity.
        if (fragmentClass != null) {
            Intent intent = new Intent(context, fragmentClass);
            intent.putExtra("longitude", longitude);
            intent.putExtra("latitude", latitude);
            intent.putExtra("address", address);

            NaviEngine.changeIntent(context, intent);
            context.startActivity(intent);
        }
    }
}
