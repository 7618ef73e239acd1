// Stand-in for Google Maps' Polyline (play-services-maps is not served): a line the map keeps until removed.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Points, width and colour are fixed here, while Google Maps' Polyline has setters for them.
 */
public final class Polyline {
    private final GoogleMap map;
    private final List<LatLng> points;
    private final float width;
    private final int color;

    public Polyline(GoogleMap map, PolylineOptions options) {
        this.map = map;
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
    }

    public void remove() {
        map.removePolyline(this);
    }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public float getWidth() { return width; }
    public int getColor() { return color; }
}
