// Stand-in for Google Maps' GoogleMap (play-services-maps is not served): keeps its markers, lines and camera.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final Context context;
    private final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean indoorEnabled = true;
    private boolean myLocationEnabled;
    private float minZoom = MIN_ZOOM;
    private final int[] padding = new int[4];
    private OnMarkerClickListener markerClickListener;
    private OnCameraIdleListener cameraIdleListener;

    /** view is the map's view, whose size the camera fits bounds into. */
    GoogleMap(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    /** Called by Marker.remove. */
    public void removeMarker(Marker marker) {
        // removeMarker, removePolyline, getMarkers, getPolylines and performMarkerClick have no
        // counterpart in Google Maps' GoogleMap.
        markers.remove(marker);
    }

    /** Called by Polyline.remove. */
    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
    }

    /** The markers on the map, in the order they were added (what a real map would draw). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** The lines on the map, in the order they were added. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, viewWidthPx() / density(), viewHeightPx() / density());
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.move.apply(this);
        // Only the minimum zoom is enforced here; Google Maps also clamps the camera to a maximum
        // zoom.
        camera = next.zoom >= minZoom ? next : new CameraPosition.Builder(next).zoom(minZoom).build();
        // Like the real map, the idle callback comes once the move is done, on the main thread.
        main.post(() -> {
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps at once, where Google Maps animates the camera over time before its idle callback.
        moveCamera(update);
    }

    public UiSettings getUiSettings() { return uiSettings; }
    public int getMapType() { return mapType; }
    public void setMapType(int type) { mapType = type; }
    public boolean isIndoorEnabled() { return indoorEnabled; }
    public void setIndoorEnabled(boolean enabled) { indoorEnabled = enabled; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    /**
     * Unlike Google Maps, enabling does not throw SecurityException without location permission;
     * the flag is only stored.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    /** Padding in px: bounds are fitted into the view less this padding. */
    public void setPadding(int left, int top, int right, int bottom) {
        // Unlike Google Maps, padding here does not shift the camera centre; it only shrinks the
        // size bounds are fitted into.
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public float getMinZoomPreference() { return minZoom; }

    /** The camera never zooms out below this level. */
    public void setMinZoomPreference(float minZoomPreference) {
        minZoom = minZoomPreference;
        if (camera.zoom < minZoom) camera = new CameraPosition.Builder(camera).zoom(minZoom).build();
    }

    /** The device's last known fix while the my-location layer is on, else null. */
    public Location getMyLocation() {
        if (!myLocationEnabled) return null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) best = fix;
            } catch (SecurityException e) {
                return null;
            }
        }
        return best;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
    public void setOnCameraIdleListener(OnCameraIdleListener listener) { cameraIdleListener = listener; }

    // android-maps-utils' MarkerManager registers these; the stand-in has no info windows or dragging to report.
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { }
    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) { }
    public void setOnMarkerDragListener(OnMarkerDragListener listener) { }
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { }

    /** A tap on a marker, as the real map reports it: the listener decides; otherwise the info window opens. */
    public void performMarkerClick(Marker marker) {
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed) {
            camera = new CameraPosition.Builder(camera).target(marker.getPosition()).build();
            marker.showInfoWindow();
        }
    }

    float density() {
        return context.getResources().getDisplayMetrics().density;
    }

    int viewWidthPx() {
        int width = view != null ? view.getWidth() : 0;
        return (width > 0 ? width : context.getResources().getDisplayMetrics().widthPixels) - padding[0] - padding[2];
    }

    int viewHeightPx() {
        int height = view != null ? view.getHeight() : 0;
        return (height > 0 ? height : context.getResources().getDisplayMetrics().heightPixels) - padding[1] - padding[3];
    }
}
