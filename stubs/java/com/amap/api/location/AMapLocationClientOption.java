/*
 * Stand-in for the AMap location SDK (a device's location, not served by a registry): the request's options.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationPurpose { SignIn, Transport, Sport }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
    }

    public void setOnceLocation(boolean once) {
    }
}
