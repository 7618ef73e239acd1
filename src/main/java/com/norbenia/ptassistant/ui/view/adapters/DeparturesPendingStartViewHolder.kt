/*
 * Fills one pending-departure row: the start date text, the driver name and code, and the start
 * button's tint and tap action. Driver details come from the departure first. Only when those
 * fields are null or empty does the holder use the driver record found by driverId. The adapter's
 * showStartDeparture flag chooses between the enabled tint with the start callback and the
 * disabled tint with an error toast.
 */
package com.norbenia.ptassistant.ui.view.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.ptassistant.databinding.ListItemDeparturePendingBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.DriverRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.UtilsDeparture

class DeparturesPendingStartViewHolder(view: View) : RecyclerView.ViewHolder(view) {


    //region #VARIABLES AND CONSTANTS
    val binding = ListItemDeparturePendingBinding.bind(view)
    val context: Context = binding.root.context
    //endregion

    fun bind(departure: PBDeparture,
             listener: DeparturesPendingStartListAdapter.DeparturesPendingStartListener?,
             driverRealm: DriverRealm,
             showStartDeparture: Boolean
    ) {

        //  Get the date from the departure
        binding.startDeparture.text = UtilsDeparture(context).getStartedDate(departure)

        //  Get the driver
        val driver = driverRealm.getById(departure.driverId)

        // Example: driverName "" with a stored driver whose name is filled shows that stored name.
        // With no stored driver, or a stored name of null, the no-information text is shown.
        val driverName = if(departure.driverName.isNullOrEmpty()) {
            driver?.name ?: context.getString(R.string.no_information)
        }else departure.driverName

        // This uses the same fallback order as the name but is decided separately. A row can
        // therefore show the departure's own name next to the stored driver's code.
        val driverCode = if(departure.driverCode.isNullOrEmpty()) {
            driver?.code ?: context.getString(R.string.no_information)
        }else departure.driverCode

        binding.driverNameTextView.text = driverName
        binding.driverCodeTextView.text = driverCode

        with(binding) {
            //  Behaviour to start the departure
            if (showStartDeparture) {
                // The button stays clickable in both branches; only its tint and its click action
                // change. Both are set again on each bind so a recycled row does not keep the
                // previous row's state.
                startButton.enabled()
                startButton.setOnClickListener { listener?.onStartPendingDeparture(departure) }
            }else{
                startButton.disabled()
                startButton.setOnClickListener {
                    CustomToast
                        .showTextError(
                            context = startButton.context,
                            text = startButton.context.getString(R.string.not_allowed)
                        )
                }
            }
        }

    }

    /**
     * Changes only the background tint. Clickability and the click listener are left as they are.
     */
    private fun ImageView.disabled() {
        backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, R.color.colorPrimaryDisabled)
        )
    }

    private fun ImageView.enabled() {
        backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, R.color.colorPrimary)
        )
    }

}
