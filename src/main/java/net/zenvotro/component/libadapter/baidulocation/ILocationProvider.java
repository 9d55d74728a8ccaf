/*
 * Contract for a location backend: requestLocation reports latitude, longitude and province
 * through ICallback, which BaiduMapHelper.initInfoSdk also passes to its reflected start method.
 */
package net.zenvotro.component.libadapter.baidulocation;

import android.content.Context;

public interface ILocationProvider {

    interface ICallback {
        void onSuccess(double latitude, double longitude, String province);
    }

    void requestLocation(Context context, ICallback callback);

    void openMap(Context context, double latitude, double longitude, String address);

}
