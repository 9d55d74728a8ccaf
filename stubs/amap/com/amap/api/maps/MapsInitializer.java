// Stand-in for AMap's 3D map SDK (com.amap.api.maps): keeps the application context that map
// views and icon factories need. A MapView initializes it.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
