/*
 * Lists a reservation's passengers grouped by stop and keeps track of which passengers the user
 * has selected, by id. On each bind a row gets its passenger, the display flags, the shared
 * selection list, and three grouping values computed from the whole passenger list.
 * `selectReservation` and `selectMultiple` change the selection and then ask for a redraw, so rows
 * pick up the new state. `verifyIsFirst` compares a row only with the one before it, so passengers
 * of the same stop need to be next to each other to form one group.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemUserReservationBinding
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.PassengerList
import com.norbenia.pttools.data.models.dataClass.DataPassengerWithState
import com.norbenia.pttools.utils.Utils

class UserReservationAdapter(val context: Context, private val passengers: List<DataPassengerWithState>, private val showPersonalInfoForSC: Boolean, private val showUserCustomParams: Boolean, private val passengerList: PassengerList?, private val allCommunities: List<ARCommunity>, private val listener: ReservationListAdapterListener, private val editable: Boolean = false) : RecyclerView.Adapter<UserReservationViewHolder>() {
    private val utils by lazy { Utils(context) }
    /**
     * Ids of the selected passengers. The same list instance goes to every holder, so a holder
     * sees changes once it is rebound.
     */
    private var selectReservations: MutableList<String> = mutableListOf()

    interface ReservationListAdapterListener {
        fun onSelectReservation(userId: String, position: Int)
        fun onClickPhone(phone: String)
    }

    override fun getItemCount(): Int {
        return passengers.size
    }

    override fun onBindViewHolder(viewHolder: UserReservationViewHolder, position: Int) {
        // The three grouping values are recomputed on every bind, and two of them scan the whole
        // list each time.
        viewHolder.bind(position, passengers[position], showPersonalInfoForSC, showUserCustomParams, passengerList, allCommunities, listener, editable, selectReservations, utils, verifyIsFirst(position), getStopPosition(position), numberReservationsPerStop(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserReservationViewHolder {
        val binding = ListItemUserReservationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserReservationViewHolder(binding)
    }

    override fun getItemId(position: Int): Long {
        // Throws `NumberFormatException` when the passenger id is not numeric.
        return passengers[position].id.toLong()
    }

    /**
     * Returns the live selection list, not a copy.
     */
    fun getSelectReservations(): List<String> {
        return selectReservations
    }

    /**
     * Toggles the id, so a second call for the same id deselects it. Only that row is redrawn.
     */
    fun selectReservation(userId: String, position: Int) {
        if (selectReservations.contains(userId))
            selectReservations.remove(userId)
        else
            selectReservations.add(userId)

        notifyItemChanged(position)
    }

    /**
     * "all" selects every passenger and any other value clears the selection. It returns early
     * when the selection is already in that state, which avoids a full redraw.
     */
    fun selectMultiple(type: String) {
        if (type == "all") {
            if (selectReservations.size == passengers.size)
                return

            selectReservations.clear()
            passengers.forEach { if (selectReservations.contains(it.id).not()) selectReservations.add(it.id) }
        } else {
            if (selectReservations.isEmpty())
                return

            selectReservations.clear()
        }

        notifyDataSetChanged()
    }

    // True when the passenger starts a new stop group
    private fun verifyIsFirst(position: Int): Boolean {
        if (position == 0)
            return true

        // A missing stop counts as "", so consecutive passengers without a stop stay in one group.
        return (this.passengers[position - 1].stop?.id ?: "") != (this.passengers[position].stop?.id ?: "")
    }

    /**
     * Gives the index of this stop among the distinct stop ids, in order of first appearance. For
     * stops A, A, B, A, a B row gets 1 and A rows get 0.
     */
    private fun getStopPosition(position: Int): Int {
        return passengers.map { it.stop?.id ?: "" }.distinct().indexOf(
            passengers[position].stop?.id ?: ""
        )
    }

    private fun numberReservationsPerStop(position: Int): Int {
        // Counts matches across the whole list, not just the adjacent run. Passengers with no stop
        // are counted together.
        return passengers.count { it.stop?.id == passengers[position].stop?.id }
    }
}
