// Stand-in for Google Maps' BitmapDescriptor (play-services-maps is not served): the image of a marker.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Google Maps' descriptor is opaque; these fields are public only in this stub.
 */
public final class BitmapDescriptor {
    /** The marker image, or null when it is a drawable resource. */
    public final Bitmap bitmap;
    /** The drawable resource of the image, or 0. */
    public final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
