// Stand-in for Google Play services' LocationSettingsResponse (play-services-location needs the Play services app,
// which this host lacks): a passed settings check, with the states it found.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    private final LocationSettingsStates states;

    LocationSettingsResponse(LocationSettingsStates states) {
        this.states = states;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }
}
