/*
 * Glide target for a vehicle drawable. When the drawable loads, it is placed into the marker
 * layout's icon view and tinted white, and the layout root is drawn to a bitmap stored as the
 * activity's online bus marker. Clearing the load does nothing.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.norbenia.pttools.R
import com.norbenia.pttools.databinding.BusRddMarkerBinding
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptorFactory

class MapActivityDeterminateMarkerTarget(
    private val markerView : BusRddMarkerBinding,
    private val activity : MapActivity
) : CustomTarget<Drawable>(){


    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {

        val vehicleIcon = markerView.vehicleIcon
        vehicleIcon.setImageDrawable(resource)
        vehicleIcon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(vehicleIcon.context,R.color.white))

        // The bitmap is taken after the icon is set, so the stored descriptor shows the tinted
        // vehicle.
        activity.busMarkerOnline = BitmapDescriptorFactory.fromBitmap(
            activity.utilsMaps.createDrawableFromView(markerView.root))

    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
