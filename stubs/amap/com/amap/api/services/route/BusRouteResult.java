// Stand-in for AMap's search SDK (com.amap.api.services): named by OnRouteSearchListener; this
// stand-in only answers walking routes, so it is never made.
package com.amap.api.services.route;

public class BusRouteResult {
}
