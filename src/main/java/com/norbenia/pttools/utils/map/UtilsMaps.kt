package com.norbenia.pttools.utils.map

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataStopFutServ
import com.norbenia.pttools.databinding.StopFutServInfoMarkerBinding
import com.norbenia.pttools.databinding.StopFutServMarkerBinding
import com.norbenia.pttools.utils.UtilsDate
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import java.text.SimpleDateFormat
import java.util.Locale

class UtilsMaps(val context: Context) {

    companion object {
        /**
         * 60,000 ms; Location.time is in milliseconds.
         */
        private const val ONE_MINUTE = 1000 * 60
    }

    /**
     * Pattern and locale are fixed when this object is built; a later locale change does not
     * update it.
     */
    private var hourFormat: SimpleDateFormat = SimpleDateFormat(UtilsDate.getHourFormat(), Locale.getDefault())

    fun fsmStopMarker(context: Context): BitmapDescriptor {
        val markerView = StopFutServMarkerBinding
            .inflate(LayoutInflater.from(context))

        markerView.positionStop.visibility = View.GONE
        val markerView2 = markerView.root

        return BitmapDescriptorFactory.fromBitmap(createDrawableFromView(markerView2!!))
    }

    fun fsmStopInfoMarker(context: Context, data:DataStopFutServ): BitmapDescriptor {
        val markerView = StopFutServInfoMarkerBinding
            .inflate(LayoutInflater.from(context))

        markerView.positionStop.visibility = View.GONE

        markerView.dateService.apply {
            // A null field hides its row, so the bitmap is only as tall as the rows that have
            // data.
            visibility = if(data.serviceDate != null)
                View.VISIBLE
            else
                View.GONE
            data.serviceDate?.let {
                text = context.getString(R.string.service) +": "+ hourFormat.format(it)
            }
        }

        markerView.reservations.apply {
            visibility = if(data.reservations != null)
                View.VISIBLE
            else
                View.GONE
            data.reservations?.let { text = context.getString(R.string.reservations) +": "+ it }
        }

        val markerView2 = markerView.root

        return BitmapDescriptorFactory.fromBitmap(createDrawableFromView(markerView2!!))
    }

    /**
     * amount 0 hides the count and uses colorPrimary; any positive amount shows it on
     * colorPrimaryDark, e.g. 12 displays "12".
     */
    fun fsmStopMarkerCluster(context: Context, amount:Int = 0): BitmapDescriptor {
        val markerView = StopFutServMarkerBinding
            .inflate(LayoutInflater.from(context))

        markerView.positionStop.text = amount.toString()
        markerView.positionStop.visibility = if(amount>0) View.VISIBLE else View.GONE

        markerView.containerMarker.backgroundTintList = if(amount>0)
            ColorStateList.valueOf(context.getColor(R.color.colorPrimaryDark))
        else
            ColorStateList.valueOf(context.getColor(R.color.colorPrimary))

        val markerView2 = markerView.root

        return BitmapDescriptorFactory.fromBitmap(createDrawableFromView(markerView2))
    }

    /**
     * The inflated view is detached, so it must be measured and laid out before drawing;
     * UNSPECIFIED lets it take its natural size. A zero measured size makes createBitmap throw.
     */
    fun createDrawableFromView(view: View): Bitmap {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(
            view.measuredWidth, view.measuredHeight,
            Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** Determines whether one Location reading is better than the current Location fix
     * @param location  The new Location that you want to evaluate
     * @param currentBestLocation  The current Location fix, to which you want to compare the new one
     */
fun isBetterLocation(location: Location?, currentBestLocation: Location?): Boolean {
        if (location == null) {
            // No new location to evaluate
            return false
        }
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true
        }
        // Check whether the new location fix is newer or older
        val timeDelta = location.time - currentBestLocation.time
        // E.g. a delta of 90,000 ms wins outright, -90,000 ms loses, and 30,000 ms falls through
        // to the accuracy checks.
        val isSignificantlyNewer = timeDelta > ONE_MINUTE
        val isSignificantlyOlder = timeDelta < -ONE_MINUTE
        val isNewer = timeDelta > 0
        // If it's been more than one minute since the current location, use the new location
        // because the user has likely moved.
        if (isSignificantlyNewer) {
            return true
            // If the new location is more than one minute older, it must be worse
        } else if (isSignificantlyOlder) {
            return false
        }
        // Check whether the new location fix is more or less accurate
        val accuracyDelta = (location.accuracy - currentBestLocation.accuracy)
        val isLessAccurate = accuracyDelta > 0
        // Equal accuracy counts as more accurate, so such a fix wins even if up to one minute
        // older.
        val isMoreAccurate = accuracyDelta <= 0
        val isSignificantlyLessAccurate = accuracyDelta > 200

        // Check if the old and new location are from the same provider
        val isFromSameProvider = isSameProvider(
            location.provider,
            currentBestLocation.provider
        )

        // Determine location quality using a combination of timeliness and accuracy
        return if (isMoreAccurate) {
            true
        } else if (isNewer && !isLessAccurate) {
            true
        } else isNewer && !isSignificantlyLessAccurate && isFromSameProvider
    }

    /** Checks whether two providers are the same */
    private fun isSameProvider(provider1: String?, provider2: String?): Boolean {
        return if (provider1 == null) {
            provider2 == null
        } else provider1 == provider2
    }

}
