/*
 * Shows the passengers of one departure whose reservations are neither validated nor in state
 * "done". onCreate loads every community and the config from the Realm-backed stores and derives
 * two display flags. setupUI then takes the departure id from the launching intent, collects the
 * matching passengers, and either binds them to a UserReservationAdapter in a vertical list or
 * shows a "no reservations" message. The flags must be set before setupUI runs, because the
 * adapter receives them only when it is built. The activity is also the adapter's listener: a
 * phone tap opens the dialer through Utils, and a selection does nothing.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.databinding.ActivityReservationDetailsBinding
import com.norbenia.buses.ui.view.adapters.UserReservationAdapter
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.dataClass.DataPassengerWithState
import com.norbenia.pttools.utils.Utils

class ReservationDetailsActivity : AppCompatActivity(), UserReservationAdapter.ReservationListAdapterListener {

    companion object  {
        const val TAG = "ReservationDetailsActivity"
    }

    private lateinit var binding: ActivityReservationDetailsBinding
    private var adapterReservation: UserReservationAdapter? = null
    private var configNorbeNia: ARConfig? = null

    private val utils by lazy { Utils(this) }
    private val departureRealm by lazy { DepartureRealm(this) }
    private val userRealm by lazy { UserRealm }


    private var reservationsUsers: List<DataPassengerWithState> = emptyList()
    /**
     * Starts as true and is changed only when more than one community exists.
     */
    private var showPersonalInfoForSC = true
    /**
     * Overwritten in onCreate, where it becomes false if any link of the config path is missing.
     */
    private var showUserCustomParams = true

    private val communityRealm by lazy { CommunityRealm }
    private var allCommunities: List<ARCommunity> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReservationDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        allCommunities = communityRealm.getAllCommunities()
        configNorbeNia = ConfigNorbeNiaRealm.getConfig()

        // With zero or one community the config is ignored and personal info stays shown. With two
        // or more, it is hidden only when hidePersonalInfoForSC is exactly true; a null config,
        // null general section or null flag keeps it shown.
        if (allCommunities.count() > 1) {
            val cfgNorbeNia = configNorbeNia
            showPersonalInfoForSC = if (cfgNorbeNia != null) {
                cfgNorbeNia.general?.hidePersonalInfoForSC != true
            } else {
                true
            }
        }
        Log.d(TAG, "showPersonalInfoForSC: ${showPersonalInfoForSC}")

        // This is true only when the whole chain exists and enabled is true.
        showUserCustomParams = configNorbeNia?.privateBus?.showUserCustomParams?.enabled ?: false

        setupUI()
    }

    private fun setupUI() {
        binding.header.setOnBackClickListener { onBackPressedDispatcher.onBackPressed() }

        // Récupérer les passagers ayant une réservation non validée pour ce départ
        val list: MutableList<DataPassengerWithState> = mutableListOf()

        // If no departure comes back, both loops are skipped and the empty-state message is shown.
        val departure = departureRealm.getDeparture(intent.getStringExtra("departureId"))
        departure?.reservations?.forEach { reservation ->
            val userId = reservation.getUserId()
            // A reservation is skipped if it has no user id, if validated is true (a null value
            // counts as not validated), or if its state is "done". A reservation whose user cannot
            // be found is dropped without notice.
            if (!userId.isNullOrEmpty()
                && reservation.getValidated() != true
                && reservation.getState() != "done") {
                val user = getUser(userId)
                if (user != null) {
                    list.add(
                        DataPassengerWithState(
                            id = user.id,
                            seat = reservation.getSeat(),
                            user = user
                        )
                    )
                }
            }
        }

        // The service's reservations are used only when the departure's own list is null or empty,
        // so the two sources are never merged. For example, if a departure has three reservations
        // that are all validated, the list ends up empty and the service is still not consulted.
        if (departure?.reservations.isNullOrEmpty() && departure != null) {
            departure.service?.reservations?.forEach { reservation ->
                val userId = reservation.getUserId()
                if (!userId.isNullOrEmpty()
                    && reservation.getValidated() != true
                    && reservation.getState() != "done") {
                    val user = getUser(userId)
                    if (user != null) {
                        list.add(
                            DataPassengerWithState(
                                id = user.id,
                                seat = reservation.getSeat(),
                                user = user
                            )
                        )
                    }
                }
            }
        }

        reservationsUsers = list

        if (reservationsUsers.isNotEmpty()) {
            adapterReservation = UserReservationAdapter(
                this,
                reservationsUsers,
                showPersonalInfoForSC,
                showUserCustomParams,
                configNorbeNia?.privateBus?.passengerList,
                allCommunities,
                this,
                false
            )

            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(this@ReservationDetailsActivity)
                adapter = adapterReservation
                // The adapter already holds the full list when it is built, so this call only
                // forces a redraw.
                adapter?.notifyDataSetChanged()
                visibility = View.VISIBLE
            }
            binding.resumeTextView.visibility = View.GONE
        } else {
            binding.recyclerView.visibility = View.GONE
            binding.resumeTextView.apply {
                text = getString(R.string.no_reservations_found)
                visibility = View.VISIBLE
            }
        }
    }

    override fun onClickPhone(phone: String) {
        utils.goActionDial(phone)
    }

    private fun getUser(userId: String): ARUser? {
        return userRealm.getUser(userId)
    }

    /**
     * Required by the listener interface; a selection has no effect on this screen.
     */
    override fun onSelectReservation(userId: String, position: Int) { }
}
