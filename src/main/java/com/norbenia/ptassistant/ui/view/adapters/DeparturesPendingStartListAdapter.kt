/*
 * Lists departures that are waiting to start. Each row gets its departure, the start listener, the
 * DriverRealm object used to look up driver details, and the showStartDeparture flag. That flag is
 * fixed at construction and decides in the holder whether the start button calls the listener or
 * shows an error. setElements swaps the list only when it differs from the current one, then
 * redraws all rows.
 */
package com.norbenia.ptassistant.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.ptassistant.databinding.ListItemDeparturePendingBinding
import com.norbenia.pttools.data.dataRealm.DriverRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.utils.Utils

class DeparturesPendingStartListAdapter(
    val context : Context,
    private var listener: DeparturesPendingStartListener? = null,
    private var departures: List<PBDeparture> = emptyList(),
    private val showStartDeparture: Boolean = false
) :  RecyclerView.Adapter<DeparturesPendingStartViewHolder>() {

    /**
     * Called only from rows bound with showStartDeparture set to true, when their start button is
     * tapped.
     */
    interface DeparturesPendingStartListener { fun onStartPendingDeparture(departure: PBDeparture) }

    //region #VARIABLES AND CONSTANTS
    private lateinit var binding : ListItemDeparturePendingBinding
    private val utils by lazy { Utils(context) }
    private val driverRealm by lazy { DriverRealm }
    //endregion


    override fun getItemCount(): Int { return departures.size }

    override fun onBindViewHolder(viewHolder: DeparturesPendingStartViewHolder, position: Int)
    {
        viewHolder.bind(
            departure = departures[position],
            listener = listener,
            driverRealm = driverRealm,
            showStartDeparture = showStartDeparture
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeparturesPendingStartViewHolder
    {
        binding = ListItemDeparturePendingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val view = binding.root
        return DeparturesPendingStartViewHolder(view)
    }

    override fun getItemId(position: Int): Long { return departures[position].hashCode().toLong() }

    fun setElements(new: List<PBDeparture>) {
        // Kotlin list equality compares size and each element in order through PBDeparture.equals.
        // Passing an equal list, even as a different instance, therefore skips the redraw.
        if(this.departures != new) {
            this.departures = new
            notifyDataSetChanged()
        }
    }

}
