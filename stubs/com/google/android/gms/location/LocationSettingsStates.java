// Stand-in for Google Play services' LocationSettingsStates (play-services-location needs the Play services app, which
// this host lacks): whether location and GPS are present on the device and usable now.
package com.google.android.gms.location;

/**
 * Play services also reports network-location and BLE states; only location and GPS exist here.
 */
public final class LocationSettingsStates {
    private final boolean locationPresent;
    private final boolean locationUsable;
    private final boolean gpsPresent;
    private final boolean gpsUsable;

    LocationSettingsStates(boolean locationPresent, boolean locationUsable, boolean gpsPresent, boolean gpsUsable) {
        this.locationPresent = locationPresent;
        this.locationUsable = locationUsable;
        this.gpsPresent = gpsPresent;
        this.gpsUsable = gpsUsable;
    }

    public boolean isLocationPresent() {
        return locationPresent;
    }

    public boolean isLocationUsable() {
        return locationUsable;
    }

    public boolean isGpsPresent() {
        return gpsPresent;
    }

    public boolean isGpsUsable() {
        return gpsUsable;
    }
}
