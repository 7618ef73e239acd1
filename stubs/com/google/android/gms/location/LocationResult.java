// Stand-in for Google Play services' LocationResult (play-services-location needs the Play services app, which this
// host lacks): the fixes the fused client hands a callback at once, oldest first.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {
    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    /**
     * Play services' LocationResult also has getLastLocation; this one does not.
     */
    public List<Location> getLocations() {
        return locations;
    }
}
