/*
 * A screen where a driver picks which unassigned departure of a route to start, and the choice is
 * sent back to the calling activity. onCreate reads the route id from the intent, calls setupUI to
 * fill the route header and wire the buttons, then loads the unassigned departures and turns each
 * dated one into a radio button. The checked-change listener writes serviceId, and the start
 * button reads it to return serviceId and routeId with RESULT_OK. The static instance points at
 * the live activity from onCreate until onDestroy.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import com.norbenia.buses.databinding.ActivityScheduledDeparturesTodayBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.models.PBDriverApp
import com.norbenia.pttools.data.models.PBDepartureNotAssigned
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.UtilsColor
import com.norbenia.pttools.utils.UtilsDate
import com.norbenia.pttools.utils.UtilsDialog
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Locale

class ScheduledDeparturesTodayActivity : AppCompatActivity() {

    //BINDINGS
    private lateinit var binding : ActivityScheduledDeparturesTodayBinding

    //VALUES
    private var serviceId : String? = null
    /**
     * Empty when the intent carries no routeId extra; setupUI then skips the route lookup
     * entirely.
     */
    private var routeId : String = ""

    //REALMS
    private val departureRealm :  DepartureRealm by lazy { DepartureRealm(this) }
    /**
     * Loaded once in onCreate; the radio listener searches this same list to map a checked view id
     * back to a departure.
     */
    private var departures : List<PBDepartureNotAssigned> = emptyList()
    private val routeRealm : RouteRealm by lazy { RouteRealm(this) }
    private val configNorbeNiaRealm: ConfigNorbeNiaRealm by lazy { ConfigNorbeNiaRealm }



    companion object {
        const val TAG = "ScheduledDeparturesTodayActivity"

        /**
         * Set in onCreate and cleared in onDestroy, so it is non-null only between those two
         * calls.
         */
        var  instance: ScheduledDeparturesTodayActivity? = null

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScheduledDeparturesTodayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        instance = this

        // Cancelled is the default result, so leaving by back navigation, or any exit other than
        // the start button, reports cancellation to the caller.
        setResult(Activity.RESULT_CANCELED)

        routeId = intent.getStringExtra("routeId") ?: ""

        // setupUI runs before departures are loaded; this is fine because the start button reads
        // serviceId only when clicked.
        setupUI()
        departures = departureRealm.getDeparturesNotAssigned(routeId)

        val params = RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.MATCH_PARENT,
            RadioGroup.LayoutParams.WRAP_CONTENT
        )

        // These numbers go straight to setMargins, so they are pixels, not dp.
        val margin = 16
        val marginTop = 10

        params.setMargins(margin, marginTop, margin, marginTop)

        // For a departure on 5 March, dateFmt gives "05/03"; the time format comes from UtilsDate,
        // and the two are joined by the lowercased "at" string.
        val dateFmt = SimpleDateFormat("dd/MM", Locale.getDefault())
        val timeFmt = SimpleDateFormat(UtilsDate.getHourFormat(), Locale.getDefault())

        // Leo la config (puede ser null desde Java)
        val driverApp: PBDriverApp? = configNorbeNiaRealm.getConfig()?.privateBus?.driverApp

        // 1) Opción informativa (oculta si sólo se permiten servicios programados)
        val infoRb = RadioButton(this).apply {
            // The id is the hash of a fixed string, and the listener recomputes the same hash to
            // recognise this option.
            id = "noScheduled".hashCode()
            text = getString(R.string.this_trip_is_not_scheduled)
            layoutParams = params
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            gravity = Gravity.CENTER_VERTICAL
        }
        // The option is added unless the driver-app config sets showOnlyScheduledServices to true;
        // a missing config counts as false, so the option is shown.
        if (!(driverApp?.showOnlyScheduledServices ?: false)) {
            binding.optionsListContainer.addView(infoRb)
        }

        // 2) Servicios con fecha, ordenados por fecha
        departures.filter{ it.serviceDate != null }.sortedBy { it.serviceDate }.forEach { service ->
            var optionText = service.serviceDate?.let { date ->
                val dateString = dateFmt.format(date)
                val timeString = timeFmt.format(date)
                dateString + " " + getString(R.string.at).lowercase() + " " + timeString
            }
            // Observations go on a second line, and only when there is date text, which every
            // departure that passed the filter has.
            if (optionText != null && !service.observations.isNullOrEmpty()) {
                optionText = "$optionText\n${getString(R.string.observations)}: ${service.observations}"
            }

            val radioButton = RadioButton(this).apply {
                // The view id is the hash of the departure id; the listener hashes each departure
                // id again to find the match.
                id = service.id.hashCode()
                text = optionText
                layoutParams = params
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                gravity = Gravity.CENTER_VERTICAL
            }
            binding.optionsListContainer.addView(radioButton)
        }

        // Seleccionar valor al tocar
        binding.optionsListContainer.setOnCheckedChangeListener { _, checkedId ->
            val selectedRadio: RadioButton = binding.optionsListContainer.findViewById(checkedId)

            if (checkedId == "noScheduled".hashCode()) {
                serviceId = ""
            } else {
                // find returns the first departure whose id hash equals checkedId; with no match,
                // serviceId becomes an empty string, the same value as the not-scheduled option.
                val selectedDeparture = departures.find { it.id.hashCode() == checkedId }
                serviceId = selectedDeparture?.id ?: ""
            }
        }


    }

    //FUNCS
    fun setupUI() {
        binding.header.setOnBackClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.startDepartureButton.setOnClickListener {
            // Only null is blocked. An empty string passes, so choosing the not-scheduled option
            // returns an empty serviceId.
            if(serviceId == null) {
                CustomToast.showTextError(this, getString(R.string.select_an_option))
                return@setOnClickListener
            }
            val returnIntent = Intent()
            returnIntent.putExtra("serviceId", serviceId)
            returnIntent.putExtra("routeId", routeId)
            // The caller receives both extras together with RESULT_OK, and finish then closes the
            // screen.
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }

        // With no routeId there is no lookup, and the header views keep their layout defaults.
        val route = if (routeId.isNotEmpty()) {
            routeRealm.getRoute(routeId)
        } else {
            null
        }

        if(route!=null) {

            // - ICON
            val colorHex = UtilsColor.parseSafeColor(route.color, "29A8E0")
            binding.busIcon.imageTintList = ColorStateList.valueOf(colorHex)

            // - TRIP NAME
            val tripName = route.name.ifEmpty {
                getString(R.string.no_information)
            }
            binding.tripName.text = tripName

            // - ROUTE NAME
            val routeNameView = binding.routeName
            val dNombre = route.description
            if (!dNombre.isNullOrEmpty()) {
                routeNameView.text = dNombre
                routeNameView.visibility = View.VISIBLE
            } else {
                routeNameView.visibility = View.GONE
            }

            // - LOAD COMMUNITIES
            val communityList = CommunityRealm.getAllCommunities()
                .filter { communityItem -> route.communities?.contains(communityItem.id) == true }

            // Both avatars open the same dialog, built from the communities whose ids appear in
            // the route's communities list.
            binding.communityAvatarRoute.setOnClickListener {
                UtilsDialog.communityList(this, communityList)
            }
            binding.communityAvatarRoute2.setOnClickListener {
                UtilsDialog.communityList(this, communityList)
            }

            // The communities list takes precedence; the single communityId is used only when that
            // list is null or empty.
            if (!route.communities.isNullOrEmpty()) {
                // The first id fills the first avatar and the id at index 1 fills the second. An
                // avatar with no URL keeps its layout-default visibility.
                val firstCommunityId = route.communities?.firstOrNull()

                val firstCommunity = communityList.find { it.id == firstCommunityId }
                val avatar1 = firstCommunity?.avatar
                if (!avatar1.isNullOrEmpty()) {
                    // An exception thrown while starting the Glide load is caught and logged, and
                    // the avatar is made visible only if the load call returns normally.
                    try {
                        Glide.with(this).load(avatar1).into(binding.communityAvatarRoute)
                        binding.communityAvatarRoute.visibility = View.VISIBLE
                    } catch (e: Exception) {
                        Log.e(TAG, "Error community avatar: ${e.message}")
                    }
                }

                if ((route.communities?.size ?: 0) > 1) {
                    val secondCommunity = communityList.find { it.id == (route.communities?.get(1) ?: "") }
                    val avatar2 = secondCommunity?.avatar
                    if (!avatar2.isNullOrEmpty()) {
                        try {
                            Glide.with(this).load(avatar2).into(binding.communityAvatarRoute2)
                            binding.communityAvatarRoute2.visibility = View.VISIBLE
                        } catch (e: Exception) {
                            Log.e(TAG, "Error community avatar: ${e.message}")
                        }
                    }
                }
            } else if (!route.communityId.isNullOrEmpty()) {
                // This fallback path fills only the first avatar view.
                val routeCommunity = communityList.find { it.id == route.communityId }
                val iconUrl = routeCommunity?.avatar
                if (!iconUrl.isNullOrEmpty()) {
                    try {
                        Glide.with(this).load(iconUrl).into(binding.communityAvatarRoute)
                        binding.communityAvatarRoute.visibility = View.VISIBLE
                    } catch (e: Exception) {
                        Log.e(TAG, "Error community avatar: ${e.message}")
                    }
                }
            }

        }

    }


    override fun onDestroy() {
        // The static reference is cleared before the superclass teardown so it never outlives the
        // activity.
        instance = null
        super.onDestroy()
    }
}
