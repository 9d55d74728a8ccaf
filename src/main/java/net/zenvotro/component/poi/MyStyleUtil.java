/*
 * Builds the AMap my-location style: a GPS-locked icon, the radius fill color from resources and
 * zero stroke width.
 */
package net.zenvotro.component.poi;

import android.content.Context;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;

import net.zenvotro.component.location.R;

public class MyStyleUtil {

    public static MyLocationStyle getMyLoacationStyle(Context context) {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gaode_ic_location_gps_locked));
        myLocationStyle.radiusFillColor(context.getResources().getColor(R.color.location_radius_fill_color));
        // Zero width hides the accuracy circle's outline.
        myLocationStyle.strokeWidth(0);
        return myLocationStyle;
    }
}
