/*
 * Loads a driver's departure history for a date range, filters it on the device by the chosen
 * service and state flags, and publishes the list newest first through LiveData. The filter fields
 * start from values saved in PreferenceProvider. Every search writes the filters back to both the
 * LiveData and the preferences before it fetches. The search flow is onCreate or sendDriverCode,
 * then sendSearch, then updateFilters, then the repository call, then filterDepartures.
 * resumeDeparture is a separate path: it restarts one departure and emits its token through
 * startTrip, and it shares the loading indicator through showLoading.
 */
package com.norbenia.buses.ui.viewmodel.activities

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.ui.view.activities.drivers.TravelHistoryActivity
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDeparture
import com.norbenia.pttools.utils.UtilsNetwork
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@SuppressLint("NullSafeMutableLiveData")
class TravelHistoryActivityViewModel : ViewModel() {

    companion object {
        const val TAG = "TravelHistoryActivityVM"
    }

    /**
     * Stay null until sendDriverCode sets them, so searches run from onCreate pass null
     * credentials to getHistoryDriver.
     */
    private var driverCode: String? = null
    private var driverPin: String? = null

    /**
     * Set only in updateFilters from the posted start and end millis, and left unchanged when a
     * bound is null.
     */
    var startCalendar: Calendar? = null
    var endCalendar: Calendar? = null

    /**
     * Starts as the application instance's context and is replaced in onCreate. Utils is created
     * here at construction, because currentCalendar reads it, so it keeps this first context.
     */
    private var context: Context = NorbeNiaBusesApplication.instance.applicationContext
    private val utils by lazy { Utils(context) }
    private val utilsDeparture by lazy { UtilsDeparture(context) }

    private val routeRealm = RouteRealm(context)

    private val departureRealm by lazy { DepartureRealm(context) }
    private val departureRepository = DepartureRepository(context)

    /**
     * Read once at construction and never refreshed while the ViewModel lives.
     */
    val allCommunities: List<ARCommunity> = CommunityRealm.getAllCommunities()

    val allRoutes: List<PBRoute> = routeRealm.getAllRoutes()

    /**
     * Stays null until the first successful search. After that it always holds the filtered,
     * sorted result of the latest completed fetch.
     */
    val filtersDepartures: MutableLiveData<List<PBDeparture>?> = MutableLiveData(null)

    /**
     * Two separate flags feed the one loading LiveData, so it stays true while either the history
     * fetch or a departure operation is running.
     */
    private var loadingDepartures = false
    private var loadingDeparture = false
    var loading = MutableLiveData(false)

    var checkFilter = MutableLiveData(false)
    var showListFragment = MutableLiveData(false)

    /**
     * Posted as "init" only after a successful history fetch while TravelHistoryActivity.instance
     * exists.
     */
    var currentView = MutableLiveData<String?>(null)

    /**
     * Filters
     */
    private val currentCalendar = utils.setHourStartDay(utils.getCalendarInstance())
    /**
     * Both defaults come from fresh calendars that pass through setHourStartDay and setHourEndDay,
     * so the default range is built from the day of construction.
     */
    var startLong: MutableLiveData<Long?> = MutableLiveData(currentCalendar.timeInMillis)
    var endLong: MutableLiveData<Long?> = MutableLiveData(
        utils.setHourEndDay(utils.getCalendarInstance()).timeInMillis
    )
    /**
     * Each filter is restored from the saved services filter under the same key that updateFilters
     * writes, so each key must match in both places for the filter to survive a restart.
     */
    var communityId: MutableLiveData<String?> = MutableLiveData(
        PreferenceProvider.getStringSaveServicesFilter("communityId")
    )
    var routeId: MutableLiveData<String?> = MutableLiveData(
        PreferenceProvider.getStringSaveServicesFilter("routeId")
    )
    var regularService: MutableLiveData<Boolean?> = MutableLiveData(
        PreferenceProvider.getBooleanSaveServicesFilter("regularService")
    )
    var oddService: MutableLiveData<Boolean?> = MutableLiveData(
        PreferenceProvider.getBooleanSaveServicesFilter("oddService")
    )
    var internalService: MutableLiveData<Boolean?> = MutableLiveData(
        PreferenceProvider.getBooleanSaveServicesFilter("internalService")
    )
    var finalizedState: MutableLiveData<Boolean?> = MutableLiveData(
        PreferenceProvider.getBooleanSaveServicesFilter("finalizedState")
    )
    var cancelledState: MutableLiveData<Boolean?> = MutableLiveData(
        PreferenceProvider.getBooleanSaveServicesFilter("cancelledState")
    )
    var notConfirmedState: MutableLiveData<Boolean?> = MutableLiveData(
        PreferenceProvider.getBooleanSaveServicesFilter("notConfirmedState")
    )
    var searchText: MutableLiveData<String?> = MutableLiveData(null)
    /**
     * Carries the token of a departure that resumeDeparture found active.
     */
    var startTrip: MutableLiveData<String?> = MutableLiveData(null)


    private val userRealm = UserRealm

    /**
     * Must run before searches that build strings or toasts, because it swaps the context used by
     * getString and CustomToast.
     */
    fun onCreate(currentContext: Context) {
        // Later strings and toasts are built with the application context of this context.
        context = currentContext.applicationContext

        // For non-driver logins no search runs, so filtersDepartures stays null and the loading
        // state does not change.
        if (!utils.loginTypeIsDriver()) {
            return
        }

        // Null filter values are turned into empty strings or false here, and updateFilters then
        // saves those defaults to preferences.
        sendSearch(
            startLong.value,
            endLong.value,
            this.communityId.value ?: "",
            this.routeId.value ?: "",
            this.regularService.value ?: false,
            this.oddService.value ?: false,
            this.internalService.value ?: false,
            this.finalizedState.value ?: false,
            this.cancelledState.value ?: false,
            this.notConfirmedState.value ?: false
        )
    }

    /**
     * Filters are posted and saved before the busy check. A call made while a fetch is running
     * still changes the heading and the filters, but it starts no fetch. The running fetch is then
     * filtered with whatever values the LiveData holds when it completes.
     */
    fun sendSearch(
        startLong: Long?,
        endLong: Long?,
        communityId: String,
        routeId: String,
        regularService: Boolean,
        oddService: Boolean,
        internalService: Boolean,
        finalizedState: Boolean,
        cancelledState: Boolean,
        notConfirmedState: Boolean
    ) {
        updateFilters(
            startLong,
            endLong,
            communityId,
            routeId,
            regularService,
            oddService,
            internalService,
            finalizedState,
            cancelledState,
            notConfirmedState
        )

        // Prevents overlapping history requests. Only one getHistoryDriver call runs at a time.
        if (loadingDepartures) {
            return
        }

        loadingDepartures = true
        showLoading()

        // The list fragment is shown right away, before any result arrives.
        showListFragment.postValue(true)

        // Bounds are sent as day-only text in the default locale. A null bound stays null in the
        // request rather than becoming an empty string.
        val dateFormat =
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        viewModelScope.launch {
            val result = departureRepository.getHistoryDriver(
                from = startLong?.let { dateFormat.format(it) },
                to = endLong?.let { dateFormat.format(it) },
                driverCode = driverCode,
                driverPin = driverPin
            )

            // The loading flag is cleared before the activity check, so the indicator turns off
            // even when the results are later dropped.
            if (result.isSuccess) {
                val departures = result.getOrThrow()
                Log.d(TAG, "getHistoryDriver OK: ${departures.size}")

                loadingDepartures = false
                showLoading()

                // With no live activity instance, the fetched departures are discarded and
                // filtersDepartures keeps its previous value.
                TravelHistoryActivity.instance ?: return@launch

                currentView.postValue("init")

                filterDepartures(departures)
            }

            // Error messages are chosen in three steps. The generic support message is the
            // default. An internet-problem message replaces it. Otherwise an HTTP error body's
            // JSON "message" replaces it.
            result.exceptionOrNull()?.let { error ->
                Log.e(TAG, "getHistoryDriver ERROR: ${error.message}")

                loadingDepartures = false
                showLoading()

                TravelHistoryActivity.instance ?: return@launch

                var msg = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                if (utils.checkMessageInternetProblem(error.message)) {
                    msg = context.getString(R.string.please_check_internet)
                } else if (error is HttpException) {
                    error.response()?.errorBody()?.string()?.let { raw ->
                        try {
                            val json = JSONObject(raw)
                            // "code" is read before "message". A body such as {"message":"x"}
                            // without "code" throws here, so the generic message is kept. Non-JSON
                            // bodies also keep it.
                            val code = json.getString("code")
                            msg = json.getString("message")
                            Log.e(TAG, "HttpException getHistoryDriver: $code - $msg")
                        } catch (_: JSONException) {}
                    }
                }
                showToastError(msg)
            }
        }
    }

    fun showLoading() {
        // Posting makes this callable from any thread, and the result is true if either loading
        // flag is set.
        loading.postValue(loadingDepartures || loadingDeparture)
    }

    /**
     * The date range is left out. Only community, route and the six service and state flags count,
     * so an empty routeId with all flags false yields false.
     */
    fun checkFilter() {
        checkFilter.postValue(
            !communityId.value.isNullOrEmpty() || !routeId.value.isNullOrEmpty() ||
                    regularService.value == true || oddService.value == true ||
                    internalService.value == true || finalizedState.value == true ||
                    cancelledState.value == true || notConfirmedState.value == true
        )
    }

    /**
     * Every value is posted, not set, so observers and later .value reads see it only after the
     * main thread dispatches the post.
     */
    private fun updateFilters(
        startLong: Long?,
        endLong: Long?,
        communityId: String,
        routeId: String,
        regularService: Boolean,
        oddService: Boolean,
        internalService: Boolean,
        finalizedState: Boolean,
        cancelledState: Boolean,
        notConfirmedState: Boolean
    ) {
        this.startLong.postValue(startLong)
        this.endLong.postValue(endLong)
        this.communityId.postValue(communityId)
        this.routeId.postValue(routeId)
        this.regularService.postValue(regularService)
        this.oddService.postValue(oddService)
        this.internalService.postValue(internalService)
        this.finalizedState.postValue(finalizedState)
        this.cancelledState.postValue(cancelledState)
        this.notConfirmedState.postValue(notConfirmedState)

        PreferenceProvider.setSaveServicesFilter("communityId", communityId)
        PreferenceProvider.setSaveServicesFilter("routeId", routeId)
        PreferenceProvider.setSaveServicesFilter("regularService", regularService)
        PreferenceProvider.setSaveServicesFilter("oddService", oddService)
        PreferenceProvider.setSaveServicesFilter("internalService", internalService)
        PreferenceProvider.setSaveServicesFilter("finalizedState", finalizedState)
        PreferenceProvider.setSaveServicesFilter("cancelledState", cancelledState)
        PreferenceProvider.setSaveServicesFilter("notConfirmedState", notConfirmedState)

        // Compared against the day captured at construction, not the clock at call time.
        val currentDate = utils.calendarToString(this.currentCalendar)

        var endDate = ""

        var startDate = ""
        // getCalendarInstance may return null. In that case the date text stays empty and the
        // matching startCalendar or endCalendar is set to null.
        if (startLong != null) {
            val calendar = utils.getCalendarInstance(startLong)
            startCalendar = calendar
            startDate = calendar?.let { utils.calendarToString(it) } ?: ""
        }

        if (endLong != null) {
            val calendar = utils.getCalendarInstance(endLong)
            endCalendar = calendar
            endDate = calendar?.let { utils.calendarToString(it) } ?: ""
        }

        // The heading is picked as follows. The same start and end day on the construction day
        // gives todays_trips. The same day on another date gives "trips of the <date>". Different
        // days give a from/until phrase. A start alone gives "trips from <start>". Otherwise the
        // until form is used, which ends with an empty date when both bounds are null.
        searchText.postValue(
            if (startDate.isNotEmpty() && endDate.isNotEmpty()) {
                if (startDate == endDate) {
                    if (currentDate == startDate) {
                        context.getString(R.string.todays_trips)
                    } else {
                        context.getString(R.string.trips) +
                                " " +
                                context.getString(R.string.of_the).lowercase() +
                                " " +
                                startDate
                    }
                } else {
                    context.getString(R.string.trips) +
                            " " +
                            context.getString(R.string.from).lowercase() +
                            " " +
                            startDate +
                            " " +
                            context.getString(R.string.until).lowercase() +
                            " " +
                            endDate
                }
            } else if (startDate.isNotEmpty()) {
                context.getString(R.string.trips) +
                        " " +
                        context.getString(R.string.from).lowercase() +
                        " " +
                        startDate
            } else {
                context.getString(R.string.trips) +
                        " " +
                        context.getString(R.string.until).lowercase() +
                        " " +
                        endDate
            }
        )
    }

    /**
     * The filters read the LiveData fields, not the arguments of sendSearch. Each enabled flag
     * narrows the list further, so flags combine with AND. For example, regularService plus
     * internalService always gives an empty list, because one needs internal != true and the other
     * internal == true.
     */
    private fun filterDepartures(
        allDepartures: List<PBDeparture>
    ) {
        Log.d(TAG, "filterDepartures all departures: ${allDepartures.size}")

        // Filtrar salidas según los criterios seleccionados
        var filteredDepartures = allDepartures

        val applied = mutableListOf<String>()

        if (regularService.value == true) {
            applied.add("regularService")
            // A departure counts as regular only if it has a non-empty routeId and its internal
            // flag is false or null.
            filteredDepartures =
                filteredDepartures.filter { it.routeId.isNotEmpty() && it.internal != true }
        }

        if (oddService.value == true) {
            applied.add("oddService")
            filteredDepartures = filteredDepartures.filter { it.odd }
        }

        if (internalService.value == true) {
            applied.add("internalService")
            filteredDepartures = filteredDepartures.filter { it.internal == true }
        }

        if (finalizedState.value == true) {
            applied.add("finalizedState")
            // Finalized means only that endedAt is set, whatever the state string says.
            filteredDepartures =
                filteredDepartures.filter { it.endedAt != null }
        }

        if (cancelledState.value == true) {
            applied.add("cancelledState")
            filteredDepartures = filteredDepartures.filter { it.state == "cancelled" }
        }

        if (notConfirmedState.value == true) {
            applied.add("notConfirmedState")
            // Accepts all four spellings of the not-confirmed state, so a departure whose state is
            // any one of them passes.
            val notConfirmedStates = arrayOf(
                "no_confirmed",
                "not_confirmed",
                "noConfirmed",
                "notConfirmed"
            )
            filteredDepartures = filteredDepartures.filter {
                notConfirmedStates.contains(it.state)
            }
        }

        if (!routeId.value.isNullOrEmpty()) {
            applied.add("routeId is ${routeId.value.toString()}")
            filteredDepartures = filteredDepartures.filter { it.routeId == routeId.value }
        }

        if (!communityId.value.isNullOrEmpty()) {
            applied.add("communityId is ${communityId.value.toString()}")
            // Keeps departures whose communities list contains the selected id, so one departure
            // can match several communities.
            filteredDepartures = filteredDepartures.filter {
                it.communities.contains(communityId.value)
            }
        }

        if (applied.isNotEmpty()) {
            Log.i(
                TAG,
                "Filters applied: ${applied.joinToString(", ")}"
            )
        }
        Log.i(
            TAG,
            "Filter result: ${filteredDepartures.size}"
        )

        // The result is sorted descending by utilsDeparture.getStartedAt, so the most recent start
        // comes first.
        filtersDepartures.postValue(filteredDepartures.sortedByDescending { departure ->
            utilsDeparture.getStartedAt(departure)
        })
    }

    /**
     * The credentials are stored before the search. If a fetch is already running, this search is
     * skipped, but the stored code and PIN are used by the next one.
     */
    fun sendDriverCode(driverCode: String?, driverPin: String?) {
        this.driverCode = driverCode
        this.driverPin = driverPin

        sendSearch(
            startLong.value,
            endLong.value,
            this.communityId.value ?: "",
            this.routeId.value ?: "",
            this.regularService.value ?: false,
            this.oddService.value ?: false,
            this.internalService.value ?: false,
            this.finalizedState.value ?: false,
            this.cancelledState.value ?: false,
            this.notConfirmedState.value ?: false
        )
    }

    /**
     * Uses the current context field, so toasts use whatever context onCreate last set.
     */
    private fun showToastError(
        text: String? = null
    ) {
        CustomToast.showTextError(context, text)
    }

    /**
     * Local lookup through UserRealm with no network request.
     */
    fun getUserById(userId: String): ARUser? {
        return userRealm.getUser(userId)
    }

    fun resumeDeparture(departure: PBDeparture) {
        // With no connection, no request is made and only the internet toast is shown.
        if (!UtilsNetwork.checkConnection(context)) {
            showToastError(context.getString(R.string.please_check_internet))
        } else {
            viewModelScope.launch {
                val result = departureRepository.resumeDeparture(currentId = departure.id)

                if (result.isSuccess) {
                    val departureDB = result.getOrThrow()
                    // The returned departure goes through departureRealm.stopAllAndUpdate before
                    // its active flag is checked, so the local store is updated even when the trip
                    // is not resumed.
                    departureRealm.stopAllAndUpdate(departure = departureDB)

                    // Sharing, the saved departure token and startTrip are set only when the
                    // server reports the departure active. Otherwise observers of startTrip see
                    // nothing.
                    if (departureDB.active) {
                        PreferenceProvider.setSharingToUsers(true)
                        PreferenceProvider.setDepartureAt(at = departureDB.token)
                        startTrip.postValue(departureDB.token)
                    }

                    Log.d(TAG, "resumeDeparture OK: ${departureDB.id}")
                }

                result.exceptionOrNull()?.let { error ->
                    Log.e(TAG, "resumeDeparture ERROR: ${error.message}")

                    loadingDeparture = false
                    showLoading()

                    // The same message selection as in sendSearch. A missing "code" or a non-JSON
                    // error body keeps the generic support text.
                    var msg =
                        context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                    if (utils.checkMessageInternetProblem(error.message)) {
                        msg = context.getString(R.string.please_check_internet)
                    } else if (error is HttpException) {
                        error.response()?.errorBody()?.string()?.let { raw ->
                            try {
                                val json = JSONObject(raw)
                                val code = json.getString("code")
                                msg = json.getString("message")
                                Log.e(TAG, "resumeDeparture ERROR: $code $msg")
                            } catch (_: JSONException) {
                            }
                        }
                    }
                    showToastError(msg)
                }
            }
        }
    }
}
