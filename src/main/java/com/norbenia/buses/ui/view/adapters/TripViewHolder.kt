/*
 * Binds one PBRoute to a list_item_trip row and styles it from the route's color and from the
 * departure stored in Realm. Each holder opens its own default Realm instance and reads the first
 * PBDeparture on every bind. That departure decides whether the row is the trip in progress, a
 * trip that cannot start because another is running, or a trip that can be started. Tapping the
 * start button swaps it for a progress bar and hands the route to the hosting MainActivity.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.R
import com.norbenia.buses.activities.MainActivity
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBRoute
import io.realm.Realm
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import de.hdodenhof.circleimageview.CircleImageView
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.sdk27.coroutines.onClick

// Views of list_item_trip, found by id (they came from kotlinx.android.synthetic).
private val View.busIcon: ImageView get() = findViewById(R.id.busIcon)
private val View.labelsName: TextView get() = findViewById(R.id.labelsName)
private val View.routeColor: CircleImageView get() = findViewById(R.id.routeColor)
private val View.routeName: TextView get() = findViewById(R.id.routeName)
private val View.startButton: Button get() = findViewById(R.id.startButton)
private val View.starting: ProgressBar get() = findViewById(R.id.starting)
private val View.tripLabels: LinearLayout get() = findViewById(R.id.tripLabels)
private val View.tripName: TextView get() = findViewById(R.id.tripName)

class TripViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val realm: Realm = Realm.getDefaultInstance()

    fun bindTripInstance(busTrip: PBRoute) {

        // Only the first stored PBDeparture is checked, and a non-null result means a trip is
        // already running.
        val instanceDeparture = realm.where(PBDeparture::class.java).findFirst()
        var color = busTrip.color
        // Six-digit colors get an alpha prefix
        if (color != null) {
            // For example, "FF0000" becomes "DDFF0000" and parses as "#DDFF0000", while
            // eight-digit values pass through unchanged.
            if(color.length == 6) color = "DD$color"
        }
        var colorInt: Int
        // A null color produces "#null" and a malformed string makes parseColor throw, so both
        // cases fall back to the fixed default color.
        try {
            colorInt = Color.parseColor("#$color")
        }catch (e: IllegalArgumentException) {
            colorInt = Color.parseColor("#29A8E0")
        }catch (e: Exception) {
            colorInt = Color.parseColor("#29A8E0")
        }

        itemView.tripName.text = busTrip.name
        itemView.routeName.text = busTrip.description
        itemView.routeColor.setColorFilter(colorInt)
        itemView.busIcon.setImageTintList(ColorStateList.valueOf(colorInt))
        itemView.routeColor.setBackgroundTintList(ColorStateList.valueOf(colorInt))

         // The listener is replaced on each bind, so it always captures the route now shown. The
         // context must be a MainActivity, or the cast throws.
         itemView.startButton.onClick {
             itemView.startButton.setEnabled(false)
             itemView.startButton.setVisibility(View.GONE)
             itemView.starting.setVisibility(View.VISIBLE)

             (itemView.context as MainActivity).onTripClick(busTrip)
        }


        // Both branches reset the visibility of the button and the progress bar, which undoes any
        // starting state a recycled row carries from an earlier tap.
        if (instanceDeparture != null && instanceDeparture.routeId == busTrip.id) {
            itemView.startButton.setEnabled(false)
            itemView.startButton.setVisibility(View.VISIBLE)
            itemView.starting.setVisibility(View.GONE)
            itemView.backgroundDrawable = itemView.resources.getDrawable(R.drawable.background_white_border_green)

            itemView.startButton.setBackgroundTintList(ColorStateList.valueOf(this.itemView.resources.getColor(R.color.material_grey_300)))
            itemView.startButton.text = "En curso"
            // Here the labels keep their stored order, unlike the sorted labels in the other
            // branch.
            if(busTrip.labels.count() > 0) {

                val labels = busTrip.labels.joinToString()

                itemView.labelsName.setText(labels)
                itemView.labelsName.setVisibility(View.VISIBLE)
                itemView.tripLabels.setVisibility(View.VISIBLE)

            }else{
                itemView.labelsName.setVisibility(View.GONE)
                itemView.tripLabels.setVisibility(View.GONE)
            }
        } else {
            itemView.startButton.setVisibility(View.VISIBLE)
            itemView.starting.setVisibility(View.GONE)
            itemView.backgroundColor = this.itemView.resources.getColor(R.color.white)
            itemView.startButton.text = "Iniciar"
            // Any other stored departure means a trip is under way, so this row's button stays
            // disabled and grey. With no departure it is enabled and green.
            if (instanceDeparture != null) {
                itemView.startButton.setEnabled(false)
                itemView.startButton.setBackgroundTintList(ColorStateList.valueOf(itemView.resources.getColor(R.color.material_grey_300)))
            } else {
                itemView.startButton.setEnabled(true)
                itemView.startButton.setBackgroundTintList(ColorStateList.valueOf(itemView.resources.getColor(R.color.green)))
            }

            if(busTrip.labels.count() > 0) {
                val labels = busTrip.labels.sorted().joinToString()

                itemView.labelsName.setText(labels)
                itemView.labelsName.setVisibility(View.VISIBLE)
                itemView.tripLabels.setVisibility(View.VISIBLE)

            }else{
                itemView.labelsName.setVisibility(View.GONE)
                itemView.tripLabels.setVisibility(View.GONE)
            }
        }
    }
}
