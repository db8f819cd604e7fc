/*
 * Stand-in for the AMap location SDK (a device's location, not served by a registry): hands on to Android's
 * LocationManager and Geocoder.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
