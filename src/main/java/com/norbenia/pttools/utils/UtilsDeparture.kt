/*
 * Starts a departure leg and provides date and leg-state helpers for PBDeparture records. When
 * online, startDepartureById builds a CreateDepartureData request and sends it through the
 * repository, optionally bounded by a configured timeout. With no connection, a timeout, or a
 * failure whose message looks like a network problem, control passes to handleOfflineFallback,
 * which builds a local departure from stored departure, vehicle and login records. Results reach
 * the caller only through StartDepartureListener: onStartDeparture on success, and onShowError
 * otherwise.
 */
package com.norbenia.pttools.utils

import android.content.Context
import android.util.Log
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.PBCustomParamsDetail
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBLeg
import com.norbenia.pttools.data.models.PBOddObject
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.dataClass.DataCustomParam
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class UtilsDeparture(val context: Context) {

    /**
     * Each lazy helper is built on first access and then reused by every later call on this
     * instance.
     */
    private val utils: Utils by lazy {
        Utils(context)
    }


    private val routeRealm: RouteRealm by lazy {
        RouteRealm(context)
    }

    private val departureRealm: DepartureRealm by lazy {
        DepartureRealm(context)
    }
    private val vehicleRealm: VehicleRealm by lazy {
        VehicleRealm
    }

    private val authLoginRealm: AuthLoginRealm by lazy {
        AuthLoginRealm
    }

    private val configNorbeNiaRealm: ConfigNorbeNiaRealm = ConfigNorbeNiaRealm

    internal val  departureRepository: DepartureRepository by lazy {
        DepartureRepository(context)
    }

    /**
     * The pattern is read once, when the instance is built, so a later change to the date
     * preference is not seen by this instance.
     */
    private val dateFormat: SimpleDateFormat =
        SimpleDateFormat("${PreferenceProvider.dateFormat} ${UtilsDate.getHourFormat()}", Locale.getDefault())

    private val gson: Gson by lazy {
        Gson()
    }



    companion object {

        const val TAG = "UtilsDeparture"

        const val STATE_ACCEPTED = "accepted"
        const val STATE_CONFIRMED = "confirmed"
        const val STATE_ACCEPTED_SUCCESS = "acceptedSuccess"
        const val STATE_REJECTED = "rejected"
        const val STATE_PENDING = "pending"
        const val STATE_PENDING_CHANGES = "pendingChanges"

        const val START_SERVICE = "StartService"
        const val END_SERVICE = "EndService"

        const val START_PRE = "StartPre"
        const val END_PRE = "EndPre"

        const val START_POST = "StartPost"
        const val END_POST = "EndPost"

    }

    /**
     * Returns the same three leg types in this order, whatever arguments are passed;
     * checkIsPreService depends on the first element being "pre".
     */
    fun getNextLegs(departure: PBDeparture? = null, route: PBRoute? = null): List<String>{
        val legs = listOf("pre", "service", "post")
        Log.d(TAG, "getNextLegs $legs")
        return legs
    }

    private fun isPending(leg: PBLeg?): Boolean{
        // Also true for a null leg, because both safe calls then yield null.
        return leg?.getStartedAt() == null && leg?.getEndedAt() == null
    }

    private fun isStarted(leg: PBLeg?): Boolean{
        // The smart cast on leg after the first test is valid because a non-null getStartedAt()
        // implies leg is non-null; a null leg gives false.
        return leg?.getStartedAt() != null && leg.getEndedAt() == null
    }

    /**
     * checked always starts false; type and legType come from the arguments, and every other field
     * is copied unchanged from param.
     */
    fun createDataCustomParam(type: String, legType: String, param: PBCustomParamsDetail): DataCustomParam {
        return DataCustomParam(
            type = type,
            name = param.name,
            description = param.description,
            dataType = param.dataType,
            checkboxLabel = param.checkboxLabel,
            min = param.min,
            max = param.max,
            options = param.options,
            photo = param.photo,
            optional = param.optional,
            checked = false,
            legType = legType
        )
    }

    private fun getLegOption(
        superCommunities: List<String>,
        legType: String?,
        oDDServices: PBOddObject?,
        route: PBRoute?,
        departure: PBDeparture?
    ): Boolean {
        // && binds tighter than ||, so this returns true when a route is given with null or empty
        // superCommunities, or when a departure is given with null or empty superCommunities.
        if(route != null && route.superCommunities.isNullOrEmpty() || departure != null && departure.superCommunities.isNullOrEmpty())
            return true

        // oDDServices options are searched first; route options are searched only when that search
        // yields null (no object, no list or no match). A null provider list counts as no match
        // because of == true.
        val legOption = oDDServices?.legOptions?.firstOrNull {
            it.getLegType() == legType && it.getProviders()?.any { community ->
                superCommunities.contains(community)
            } == true

        } ?: route?.legOptions?.firstOrNull {
            it.getLegType() == legType && it.getProviders()?.any { community ->
                superCommunities.contains(community)
            } == true

        }
        return legOption != null
    }

    private fun getLegDeparture(
        departure: PBDeparture?,
        driverId: String?,
        legType: String?,
    ): PBLeg? {
        // lastOrNull picks the last matching leg in list order; a null or empty driverId matches
        // legs of any driver.
        return departure?.legs?.lastOrNull {
            it.getType() == legType && (driverId.isNullOrEmpty() || it.getDriverId() == driverId)
        }
    }

    fun getStartedAt(departure: PBDeparture): Date?{
        // A pre leg whose startedAt is null falls through to the service leg, then to the post
        // leg. If no leg has a start, departure.startedAt, then serviceDate, then createdAt is
        // used. For example, a pre leg with no start and a service leg started at 08:10 give
        // 08:10.
        return departure.legs?.let {
            it.firstOrNull { leg ->
                leg.getType() == "pre"
            }?.getStartedAt() ?: it.firstOrNull { leg ->
                leg.getType() == "service"
            }?.getStartedAt() ?: it.firstOrNull { leg ->
                leg.getType() == "post"
            }?.getStartedAt()
        } ?: departure.startedAt ?: departure.serviceDate ?: departure.createdAt
    }

    fun getStartedDate(departure: PBDeparture?): String{
        // The order here differs from getStartedAt: serviceDate wins over startedAt, then
        // createdAt, then the no_information text. A departure with both serviceDate and startedAt
        // shows serviceDate.
        return  departure?.serviceDate?.let {
                dateFormat.format(it)
            } ?: if(departure != null && departure.startedAt != null)
                dateFormat.format(departure.startedAt)
            else departure?.createdAt?.let {
                dateFormat.format(it)
            } ?: context.getString(R.string.no_information)
    }

    fun checkIsPreService(departure: PBDeparture?): Boolean{
        if(departure == null)
            return false
        // Only a departure with neither start nor end can be pre-service. Since getNextLegs
        // ignores the route, the result is currently true for every such departure.
        return if(departure.startedAt == null && departure.endedAt == null){
            val nextLs = getNextLegs(departure, routeRealm.getRoute(departure.routeId))
            nextLs.firstOrNull() == "pre"
        }else false
    }

   suspend fun startDepartureById(
        departureId: String,
        routeId: String?,
        lat: Double?,
        lon: Double?,
        legType: String = "service",
        vehicleId: String?,
        busCode: String?,
        capacity: Int?,
        driverCode: String?,
        customParams: List<NorbeNiaAPI.CustomParam>? = null,
        customParamsCheckList: List<NorbeNiaAPI.CustomParam>? = null,
        shareToUsers: Boolean = false,
        internalId: String? = null,
        listener: StartDepartureListener? = null
    ) {
        // With no connection, the server is never contacted and the offline path decides the
        // outcome.
        if(!UtilsNetwork.checkConnection(context)){
            handleOfflineFallback(
                legType, departureId, routeId, lat, lon, vehicleId, busCode,
                capacity, driverCode, customParams, customParamsCheckList, internalId, listener
            )
        }else{
            val data = NorbeNiaAPI.CreateDepartureData()
            data.departureId = departureId
            data.routeId = routeId
            data.communityId = PreferenceProvider.community
            data.startLat =  lat
            data.startLon =  lon
            data.legType =  legType
            data.shareToUsers =  shareToUsers
            data.vehicleId =  vehicleId
            data.internalId =  internalId
            if(!customParams.isNullOrEmpty())
                data.customParamsAtStart = customParams
            if(!customParamsCheckList.isNullOrEmpty())
                data.preTripChecklist = customParamsCheckList

            // method is used only in log messages; the actual call is chosen again inside each
            // branch below.
            val method = if(legType == "pre") "startDepartureLeg" else "createDepartureLeg"

            val configRealm = configNorbeNiaRealm.getConfig()
            // The value is in seconds. For example, 10 becomes 10 * 1000 = 10000 ms below. A null,
            // zero or negative value removes the limit, so the repository call is awaited without
            // bound.
            val timeout = configRealm?.privateBus?.driverApp?.localStartDepartureTime ?: UtilsConfig.LOCAL_START_DEPARTURE_TIME

            Log.d(TAG, "startDepartureById PRE $method: ${gson.toJson(data)}")



            // withTimeoutOrNull cancels the block and returns null when the limit expires, which
            // the check below treats as going offline.
            val result = if (timeout != null && timeout > 0) {
               withTimeoutOrNull((timeout * 1000L)) {
                    // The pre leg goes through startDepartureLeg with the request alone, while
                    // other leg types pass departureId separately to startDepartureService.
                    if (legType == "pre")
                        departureRepository.startDepartureLeg(data)
                    else
                        departureRepository.startDepartureService(departureId, data)
                }
            } else {
                if (legType == "pre")
                    departureRepository.startDepartureLeg(data)
                else
                    departureRepository.startDepartureService(departureId, data)
            }

            if (result == null) {
                Log.w(TAG, "Result withTimeout $timeout, $method offline")
                // Timeout → fallback offline
                handleOfflineFallback(
                    legType, departureId, routeId, lat, lon, vehicleId, busCode,
                    capacity, driverCode, customParams, customParamsCheckList, internalId, listener
                )
                // Returning here keeps the success and failure handlers from also running after
                // the offline fallback.
                return
            }

            result.onSuccess { startDeparture ->
                Log.d(TAG, "startDepartureById OK $method: ${startDeparture.id}")
                listener?.onStartDeparture(startDeparture)
            }

            result.onFailure { error ->
                // Controllo se errore di rete
                if (utils.checkMessageInternetProblem(error.message)) {
                    handleOfflineFallback(
                        legType, departureId, routeId, lat, lon, vehicleId, busCode,
                        capacity, driverCode, customParams, customParamsCheckList, internalId, listener
                    )
                } else {
                    Log.e(TAG, "startDepartureById ERROR: ${error.message}")
                    // Any JSONException, from an unparsable body or a missing "message" field,
                    // ends in the generic support text. A null error body gives the same text.
                    val errMsg = try {
                        if (error is HttpException) {
                            error.response()?.errorBody()?.string()?.let { str ->
                                val json = JSONObject(str)
                                val message = json.getString("message")
                                // A missing "code" keeps the server message
                                try {
                                    // The "code" field is read only for logging; its JSONException
                                    // is swallowed so a missing code still returns message.
                                    Log.e(TAG, "Error startDepartureById ${json.getString("code")} : $message")
                                } catch (e: JSONException) {
                                }
                                message
                            } ?: context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                        } else {
                            context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                        }
                    } catch (e: JSONException) {
                        context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                    }
                    listener?.onShowError(errMsg)
                }
            }
        }
    }


    /**
     * Gestisce fallback offline quando l'inizio corsa fallisce per rete o timeout
     */
    private suspend fun handleOfflineFallback(
        legType: String,
        departureId: String,
        routeId: String?,
        lat: Double?,
        lon: Double?,
        vehicleId: String?,
        busCode: String?,
        capacity: Int?,
        driverCode: String?,
        customParams: List<NorbeNiaAPI.CustomParam>?,
        customParamsCheckList: List<NorbeNiaAPI.CustomParam>?,
        internalId: String?,
        listener: StartDepartureListener?
    ) {
        // The check returns a flag and a message. When the flag is false, only that message is
        // shown and no offline departure is created.
        val (verifyOffline, messageErr) = utils.verifyStartDepartureOffline(context, legType, departureId, lat, lon)

        if (!verifyOffline) {
            listener?.onShowError(messageErr)
            return
        }

        val departure = departureRealm.getDeparture(departureId)
        // The stored departure's vehicleId takes priority here, and the vehicleId argument is used
        // only when the stored one is null or empty.
        val vehicle = vehicleRealm.getById(departure?.vehicleId.orEmpty().ifEmpty { vehicleId })
        val auth = authLoginRealm.getAuthMain()

        // For each field, the first non-empty source is used. routeId comes from the stored
        // departure, then the argument. Capacity comes from the argument, then the vehicle
        // category, then -1. code comes from busCode, then the vehicle code. driverCode comes from
        // the argument, then the login code. vehicleId comes from the argument, then the vehicle
        // id, then "".
        val departureOffline = departureRealm.createDepartureOffline(
            departureId = departureId,
            routeId = departure?.routeId.orEmpty().ifEmpty { routeId.orEmpty() },
            capacityAmount = capacity ?: vehicle?.category?.capacity ?: -1,
            code = busCode.orEmpty().ifEmpty { vehicle?.code },
            driverCode = driverCode.orEmpty().ifEmpty { auth?.code },
            vehicleId = vehicleId.orEmpty().ifEmpty { vehicle?.id ?: "" },
            latitude = lat,
            longitude = lon,
            customParamsAtStart = customParams,
            customParamsCheckList = customParamsCheckList,
            legType = legType,
            internalId = internalId,
        )

        // The offline-started notice goes out through onShowError first. onStartDeparture follows
        // only when createDepartureOffline returned a departure.
        listener?.onShowError(context.getString(R.string.offline_departure_started))
        departureOffline?.let { listener?.onStartDeparture(it) }
    }

}
