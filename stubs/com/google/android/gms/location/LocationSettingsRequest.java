// Stand-in for Google Play services' LocationSettingsRequest (play-services-location needs the Play services app, which
// this host lacks): what a settings check is asked about; the stand-in's check answers from the providers' state.
package com.google.android.gms.location;

public final class LocationSettingsRequest {
    private LocationSettingsRequest() {
    }

    public static final class Builder {
        /**
         * Request dropped; Play services' check depends on added requests.
         */
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
