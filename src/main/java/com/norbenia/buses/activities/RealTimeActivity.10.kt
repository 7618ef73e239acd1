package com.norbenia.buses.activities

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.norbenia.buses.R
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBStop
import com.norbenia.buses.interfaces.OnItemEmergencyCallListener
import com.norbenia.buses.utils.NetworkStateReceiver
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import de.hdodenhof.circleimageview.CircleImageView
import io.realm.Realm

class RealTimeActivity : AppCompatActivity(), OnMapReadyCallback, NetworkStateReceiver.NetworkStateReceiverListener, OnItemEmergencyCallListener {

    internal var gMap: GoogleMap? = null
    internal lateinit var realm: Realm

    private fun drawRoute(routeId: String) {

        // route!! throws if no route has this id. A point with a null latitude or longitude also
        // throws.
        val route = realm.where(PBRoute::class.java).equalTo("id", routeId).findFirst()
        // Selects stops whose routes link contains this route id.
        val stops = realm.where(PBStop::class.java).equalTo("routes.id", routeId).findAll()

        val polylineOptions = PolylineOptions()
        route!!.shape?.points?.forEach {
            polylineOptions.add(LatLng(it.latitude!!, it.longitude!!))
        }
        polylineOptions.width(10f).color(try {
            Color.parseColor("#${route.color}")
        } catch (e: Exception) {
            Color.parseColor("#${defaultColor}")
        })
        gMap!!.addPolyline(polylineOptions)

        stops.forEach { stop ->

            gMap!!.addMarker(MarkerOptions()
                .position(LatLng(stop.latitude, stop.longitude))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_stop))
                .anchor(0.17f, 1f)
            )
        }

    }

    internal fun checkConnection(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns false when there is no active network.
        return connectivityManager.activeNetworkInfo?.isConnected ?: false
    }

    private var showCapacity = false
    private var currentColor: String? = null
    private var defaultColor: String? = null

    /**
     * The marker style depends on busId. A blank id gives the route-coloured bus_marker. An id
     * equal to the first stored departure's busCode gets a white label with route-coloured text.
     * Any other id gets a route-coloured label with white text.
     */
    private fun markerBus(busId: String?, routeColor: String?): BitmapDescriptor {

        val view: View
        val departure = realm.where(PBDeparture::class.java).findFirst()
        val primaryColor = resources.getColor(R.color.colorPrimary)
        val whiteColor = resources.getColor(R.color.white)

        // The departure!! lookup only runs for a non-blank busId, and it throws if no PBDeparture
        // is stored.
        if (busId.isNullOrBlank()) {

            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.bus_marker, null)
            // routeColor has no fallback here, so an unparsable or null colour throws
            // IllegalArgumentException.
            view.findViewById<CircleImageView>(R.id.busIcon).setCircleBackgroundColor(Color.parseColor("#$routeColor"))
            view.findViewById<CircleImageView>(R.id.busIcon).setBorderColor(Color.parseColor("#$routeColor"))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                view.findViewById<ImageView>(R.id.busPin).background.colorFilter = BlendModeColorFilter(Color.parseColor("#$routeColor"), BlendMode.SRC_ATOP)
            } else {
                view.findViewById<ImageView>(R.id.busPin).background.setColorFilter(Color.parseColor("#$routeColor"), PorterDuff.Mode.SRC_ATOP)
            }

            if (showCapacity) {
                view.findViewById<CircleImageView>(R.id.busCapacity).visibility = View.VISIBLE
                view.findViewById<CircleImageView>(R.id.busCapacity).setColorFilter(try {
                    // The capacity tint falls back to defaultColor. If that is unparsable too, the
                    // exception propagates.
                    Color.parseColor("#${currentColor}")
                } catch (e: Exception) {
                    Color.parseColor("#${defaultColor}")
                })
            } else {
                view.findViewById<CircleImageView>(R.id.busCapacity).visibility = View.GONE
            }

        } else if (busId == departure!!.busCode) {

            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.other_bus_marker, null)

            // Below Lollipop this branch returns the layout uncoloured and without the bus code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                view.findViewById<ImageView>(R.id.busCircle).setBackgroundResource(R.drawable.round_button)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    view.findViewById<ImageView>(R.id.busCircle).background.colorFilter = BlendModeColorFilter(Color.parseColor("#$routeColor"), BlendMode.SRC_ATOP)
                    view.findViewById<TextView>(R.id.busCode).background.colorFilter = BlendModeColorFilter(whiteColor, BlendMode.SRC_ATOP)
                    view.findViewById<ImageView>(R.id.busPin).background.colorFilter = BlendModeColorFilter(Color.parseColor("#$routeColor"), BlendMode.SRC_ATOP)
                } else {
                    view.findViewById<ImageView>(R.id.busCircle).background.setColorFilter(Color.parseColor("#$routeColor"), PorterDuff.Mode.SRC_ATOP)
                    view.findViewById<TextView>(R.id.busCode).background.setColorFilter(whiteColor, PorterDuff.Mode.SRC_ATOP)
                    view.findViewById<ImageView>(R.id.busPin).background.setColorFilter(Color.parseColor("#$routeColor"), PorterDuff.Mode.SRC_ATOP)
                }

                view.findViewById<TextView>(R.id.busCode).text = busId
                view.findViewById<TextView>(R.id.busCode).setTextColor(Color.parseColor("#$routeColor"))
                view.findViewById<TextView>(R.id.busCode).backgroundTintList = ColorStateList.valueOf(primaryColor)

                if (showCapacity) {
                    view.findViewById<CircleImageView>(R.id.otherBusCapacity).visibility = View.VISIBLE
                    view.findViewById<CircleImageView>(R.id.otherBusCapacity).setColorFilter(try {
                        Color.parseColor("#${currentColor}")
                    } catch (e: Exception) {
                        Color.parseColor("#${defaultColor}")
                    })
                } else {
                    view.findViewById<CircleImageView>(R.id.otherBusCapacity).visibility = View.GONE
                }
            }

        } else {

            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.other_bus_marker, null)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                view.findViewById<ImageView>(R.id.busCircle).background.colorFilter = BlendModeColorFilter(Color.parseColor("#$routeColor"), BlendMode.SRC_ATOP)
                view.findViewById<TextView>(R.id.busCode).background.colorFilter = BlendModeColorFilter(Color.parseColor("#$routeColor"), BlendMode.SRC_ATOP)
                view.findViewById<ImageView>(R.id.busPin).background.colorFilter = BlendModeColorFilter(Color.parseColor("#$routeColor"), BlendMode.SRC_ATOP)
            } else {
                view.findViewById<ImageView>(R.id.busCircle).background.setColorFilter(Color.parseColor("#$routeColor"), PorterDuff.Mode.SRC_ATOP)
                view.findViewById<TextView>(R.id.busCode).background.setColorFilter(Color.parseColor("#$routeColor"), PorterDuff.Mode.SRC_ATOP)
                view.findViewById<ImageView>(R.id.busPin).background.setColorFilter(Color.parseColor("#$routeColor"), PorterDuff.Mode.SRC_ATOP)
            }

            view.findViewById<TextView>(R.id.busCode).text = busId
            view.findViewById<TextView>(R.id.busCode).setTextColor(whiteColor)
        }

        return BitmapDescriptorFactory.fromBitmap(createDrawableFromView(view))
    }

    internal fun beaconMarker(age: Int, amount: Int = 0, type: String = "beacon"): BitmapDescriptor {

        // Any type other than "beacon" uses the wheelchair layout and icon.
        val layout = if (type == "beacon") R.layout.passenger_marker else R.layout.wheelchair_marker
        val drawable = if (type == "beacon") R.drawable.ic_person_50dp else R.drawable.ic_wheelchair

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(layout, null)
        resources.getDrawable(drawable).setColorFilter(resources.getColor(R.color.black), PorterDuff.Mode.SRC_IN)
        // Ages 0, 1 and 2 map to alpha 1.0, 0.8 and 0.5. Any other age keeps the layout's alpha.
        when (age) {
            1 -> {
                view.findViewById<ImageView>(R.id.person).alpha = 0.80.toFloat()
            }
            2 -> {
                view.findViewById<ImageView>(R.id.person).alpha = 0.50.toFloat()
            }
            0 -> {
                view.findViewById<ImageView>(R.id.person).alpha = 1.toFloat()
            }
        }

        // The count label is shown only for amounts above 0, so the default amount of 0 hides it.
        if (amount > 0) {
            view.findViewById<TextView>(R.id.amount).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.amount).text = amount.toString()
        } else {
            view.findViewById<TextView>(R.id.amount).visibility = View.GONE
        }

        return BitmapDescriptorFactory.fromBitmap(createDrawableFromView(view))
    }

    /**
     * DisplayMetrics() is not filled from the display, so width and height are 0. measure(0, 0) is
     * then an UNSPECIFIED spec and the view takes its natural wrap_content size. That measured
     * size becomes the bitmap size, and Bitmap.createBitmap throws if either side is 0.
     */
    private fun createDrawableFromView(view: View): Bitmap {
        val displayMetrics = DisplayMetrics()

        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        view.buildDrawingCache()

        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        return bitmap
    }

    private fun dropPin(marker: Marker) {
        // Handler() binds to the calling thread's looper, so this must run on a looper thread such
        // as the main thread.
        val handler = Handler()
        val startTime = SystemClock.uptimeMillis()
        val duration = 1000
        val interpolator = BounceInterpolator()
        // Bounces the marker's anchor until the interpolation has finished
        val runnable = object : Runnable {
            override fun run() {
                val elapsed = SystemClock.uptimeMillis() - startTime
                // t falls from 1 to 0 over the duration. Past the end BounceInterpolator returns
                // more than 1, and the max() clamps the result to 0 so the repost loop stops.
                val t = Math.max(1 - interpolator.getInterpolation(elapsed.toFloat() / duration), 0f)
                // An anchor v of 1 + 14t draws the icon up to 14 icon heights above its position.
                // For example, t = 1 gives v = 15 and t = 0 gives v = 1.0, so the pin lands on its
                // point.
                marker.setAnchor(0.5f, 1.0f + 14 * t)
                if (t > 0.0) {
                    // The anchor is updated about every 15 ms until t reaches 0.
                    handler.postDelayed(this, 15)
                }
            }
        }
        handler.post(runnable)
    }

    private fun disappearPin(marker: Marker, duration: Long = 500) {
        // ObjectAnimator sets "alpha" through Marker.setAlpha by reflection, fading from the
        // current alpha to 0.
        val animator = ObjectAnimator.ofFloat(marker, "alpha", marker.alpha, 0f)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // The marker is removed only when the fade ends. A cancelled animation leaves it
                // on the map at partial alpha.
                marker.remove()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator
                .setDuration(duration)
                .start()
    }
}
