// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps is not served).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(map -> new CameraPosition.Builder(map.getCameraPosition()).target(target).build());
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(map -> new CameraPosition.Builder(map.getCameraPosition()).target(target).zoom(zoom).build());
    }

    /** Centres the bounds and takes the largest zoom at which they fit the map view less the padding (px). */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Google Maps throws IllegalStateException for this update before the map view is laid
        // out; here the display size is used for the unmeasured view.
        return new CameraUpdate(map -> {
            float density = map.density();
            double width = map.viewWidthPx() / density - 2.0 * padding / density;
            double height = map.viewHeightPx() / density - 2.0 * padding / density;
            double spanX = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
            double north = Projection.mercatorY(bounds.northeast.latitude);
            double south = Projection.mercatorY(bounds.southwest.latitude);
            double spanY = (north - south) / (2 * Math.PI);
            double zoomX = spanX > 0 ? log2(width / (256 * spanX)) : GoogleMap.MAX_ZOOM;
            double zoomY = spanY > 0 ? log2(height / (256 * spanY)) : GoogleMap.MAX_ZOOM;
            float zoom = (float) Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, Math.min(zoomX, zoomY)));
            LatLng centre = new LatLng(Projection.latitudeOf((north + south) / 2),
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            return new CameraPosition.Builder(map.getCameraPosition()).target(centre).zoom(zoom).build();
        });
    }

    private static double log2(double value) {
        return Math.log(Math.max(value, 1e-9)) / Math.log(2);
    }
}
