// Stand-in for Google Maps' Marker (play-services-maps is not served): a marker the map keeps until removed.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * The setters here only store values and redraw nothing, whereas a Google Maps marker changes on
 * the map at once; there is no hideInfoWindow, and the info-window flag is cleared only by remove.
 */
public final class Marker {
    private final GoogleMap map;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float anchorU, anchorV;
    private float zIndex;
    private float alpha = 1f;
    private boolean visible = true;
    private boolean infoWindowShown;
    private Object tag;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
    }

    public void remove() {
        infoWindowShown = false;
        map.removeMarker(this);
    }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng position) {
        if (position == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.position = position;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }

    public void showInfoWindow() {
        if (visible) infoWindowShown = true;
    }

    public boolean isInfoWindowShown() { return infoWindowShown; }
}
