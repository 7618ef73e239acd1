// Stand-in for Google Play services' LocationCallback (play-services-location needs the Play services app, which this
// host lacks): what the fused client calls with each fix.
package com.google.android.gms.location;

/**
 * Play services' LocationCallback also has onLocationAvailability, which is absent here.
 */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
