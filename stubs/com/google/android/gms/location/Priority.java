// Stand-in for Google Play services' Priority (play-services-location needs the Play services app, which this host
// lacks): the accuracy a location request asks for.
package com.google.android.gms.location;

public final class Priority {
    /**
     * Play services defines more priorities.
     */
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}
