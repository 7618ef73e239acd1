// Stand-in for Google Maps' Projection (play-services-maps is not served): the region a camera shows.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Only getVisibleRegion is offered here, computed from the camera and a dp size; Google Maps'
 * Projection also converts between screen points and LatLng.
 */
public final class Projection {
    private final VisibleRegion region;

    Projection(CameraPosition camera, double widthDp, double heightDp) {
        // Web Mercator: the whole world is 256 * 2^zoom dp wide.
        double world = 256 * Math.pow(2, camera.zoom);
        double halfLng = widthDp / world * 180.0;
        double centreY = mercatorY(camera.target.latitude);
        double halfY = heightDp / world * Math.PI;
        LatLng sw = new LatLng(latitudeOf(centreY - halfY), camera.target.longitude - halfLng);
        LatLng ne = new LatLng(latitudeOf(centreY + halfY), camera.target.longitude + halfLng);
        region = new VisibleRegion(sw, new LatLng(sw.latitude, ne.longitude), new LatLng(ne.latitude, sw.longitude), ne,
                new LatLngBounds(sw, ne));
    }

    public VisibleRegion getVisibleRegion() {
        return region;
    }

    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    static double latitudeOf(double mercatorY) {
        return Math.toDegrees(2 * Math.atan(Math.exp(mercatorY)) - Math.PI / 2);
    }
}
