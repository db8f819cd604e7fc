/*
 * Stand-in for the AMap location SDK (a device's location, not served by a registry): hands on to Android's
 * LocationManager for one fix, its last known one or else the next, and to Geocoder for the address; the fix
 * arrives on the main thread, after the call. Without a
 * fix or an address the listener gets a location whose address is empty.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient implements LocationListener {
    private final LocationManager manager;
    private final Geocoder geocoder;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        geocoder = new Geocoder(context, Locale.CHINA);
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    new Handler(Looper.getMainLooper()).post(() -> onLocationChanged(last));
                    return;
                }
            }
            List<String> providers = manager.getProviders(true);
            if (!providers.isEmpty()) {
                manager.requestSingleUpdate(providers.get(0), this, Looper.getMainLooper());
                return;
            }
        } catch (SecurityException e) {
            // no permission: no fix
        }
        new Handler(Looper.getMainLooper()).post(() -> onLocationChanged(new Location(LocationManager.GPS_PROVIDER)));
    }

    public void stopLocation() {
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        AMapLocation result = new AMapLocation(location);
        try {
            List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list != null && !list.isEmpty() && list.get(0).getAddressLine(0) != null) {
                result.setAddress(list.get(0).getAddressLine(0));
            }
        } catch (Exception e) {
            // no geocoder: the address stays empty
        }
        if (listener != null) listener.onLocationChanged(result);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
