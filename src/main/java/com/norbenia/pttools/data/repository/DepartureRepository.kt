/*
 * Wraps the departure endpoints of the OAuth API client, for the driver, flexible and leg flows,
 * as suspend calls that each go through apiResult and return a Result. The repository keeps no
 * state beyond the client and checks nothing itself; every argument goes to the client as given,
 * and only releaseReservations builds its body inside the call.
 */
package com.norbenia.pttools.data.repository

import android.content.Context
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBDepartureNotAssigned
import com.norbenia.pttools.data.models.PBPassenger
import com.norbenia.pttools.data.models.PBStatistics
import com.norbenia.pttools.data.models.ResponseSyncDeparture
import com.norbenia.pttools.data.models.dataClass.DataDriverAndDeparture
import com.norbenia.pttools.utils.apis.NorbeNiaOAuth2Manager

class DepartureRepository(val context: Context) {

    /**
     * Read once at construction, so every call here shares that one client.
     */
    private val apiOAuthService = NorbeNiaOAuth2Manager.getInstance(context).api

    suspend fun getCurrentDeparture(): Result<PBDeparture> =
        apiResult { apiOAuthService.getCurrentDeparture() }

    suspend fun getDetailsDepartureFlexible(departureId: String): Result<PBDeparture> =
        apiResult { apiOAuthService.getDetailsDepartureFlexible(departureId) }

    /**
     * Assigned departures come back as PBDeparture, while the unassigned ones below use the
     * separate PBDepartureNotAssigned type.
     */
    suspend fun getDeparturesAssignedToMe(): Result<List<PBDeparture>> =
        apiResult { apiOAuthService.getDeparturesAssignedToMe() }

    suspend fun getDeparturesNotAssigned(): Result<List<PBDepartureNotAssigned>> =
        apiResult { apiOAuthService.getDeparturesNotAssigned() }

    suspend fun getPassengerList(): Result<List<PBPassenger>> =
        apiResult { apiOAuthService.getPassengerList() }

    suspend fun getStatisticsDeparture(departureId: String): Result<PBStatistics> =
        apiResult { apiOAuthService.getStatisticsDeparture(departureId) }

    /**
     * The server time arrives as a raw string and is not parsed here.
     */
    suspend fun getTimeServer(): Result<String> =
        apiResult { apiOAuthService.getTimeServer() }

    /** from/to (yyyy-MM-dd) go out as the startDate/endDate query; null filters are left out. */
    suspend fun getHistoryDriver(
        from: String? = null,
        to: String? = null,
        driverCode: String? = null,
        driverPin: String? = null
    ): Result<List<PBDeparture>> =
        apiResult { apiOAuthService.getHistoryDriver(from, to, driverCode, driverPin) }

    // Driver logins post to "departure", device logins to "departures".
    suspend fun createDepartureDriver(data: NorbeNiaAPI.CreateDepartureData): Result<PBDeparture> =
        apiResult { apiOAuthService.createDepartureNew(data) }

    /**
     * Takes the same body type as createDepartureDriver, so the two differ only in the client call
     * used.
     */
    suspend fun createDepartureDevice(data: NorbeNiaAPI.CreateDepartureData): Result<PBDeparture> =
        apiResult { apiOAuthService.createDeparture(data) }

    /**
     * Starts the departure named by the id with data as the body; compare startDepartureLeg, which
     * takes no id.
     */
    suspend fun startDepartureService(departureId: String, data: NorbeNiaAPI.CreateDepartureData): Result<PBDeparture> =
        apiResult { apiOAuthService.startDepartureService(departureId, data) }

    /**
     * The token is passed to the client as given, and a success yields a DataDriverAndDeparture
     * rather than a bare PBDeparture.
     */
    suspend fun startDepartureByLink(token: String, data: NorbeNiaAPI.CreateDepartureData): Result<DataDriverAndDeparture> =
        apiResult { apiOAuthService.startDepartureByLink(token, data) }

    /**
     * Neither leg call takes a departure id; only the body goes out.
     */
    suspend fun startDepartureLeg(data: NorbeNiaAPI.CreateDepartureData): Result<PBDeparture> =
        apiResult { apiOAuthService.startDepartureLeg(data) }

    suspend fun stopDepartureLeg(data: NorbeNiaAPI.EndDepartureLegData): Result<PBDeparture> =
        apiResult { apiOAuthService.stopDepartureLeg(data) }

    /**
     * Without an argument a new empty EndDepartureData is built on each call; passing null
     * explicitly sends null to the client instead.
     */
    suspend fun sendStopDeparture(data: NorbeNiaAPI.EndDepartureData? = NorbeNiaAPI.EndDepartureData()): Result<PBDeparture> =
        apiResult { apiOAuthService.sendStopDeparture(data) }

    /**
     * currentId is forwarded as the departure to resume.
     */
    suspend fun resumeDeparture(currentId: String): Result<PBDeparture> =
        apiResult { apiOAuthService.resumeDeparture(currentId) }

    /**
     * The same ResponseSyncDeparture type goes out and comes back, under the given community id.
     */
    suspend fun syncDepartures(communityId: String, data: ResponseSyncDeparture): Result<ResponseSyncDeparture> =
        apiResult { apiOAuthService.syncDepartures(communityId, data) }

    /**
     * The user id list is wrapped as userList in a DepartureData body; an empty list is still
     * sent.
     */
    suspend fun releaseReservations(departureId: String, users: List<String>): Result<Unit> =
        apiResult { apiOAuthService.releaseReservations(departureId, NorbeNiaAPI.DepartureData(userList = users)) }

    suspend fun sendModeAvailableAccepted(departureId: String, data: NorbeNiaAPI.ModeAvailableData): Result<PBDeparture> =
        apiResult { apiOAuthService.sendModeAvailableAccepted(departureId, data) }

    /**
     * Flexible stop actions are keyed by stop id, not departure id, yet the reply is the whole
     * departure.
     */
    suspend fun registerActionFlexible(stopId: String): Result<PBDeparture> =
        apiResult { apiOAuthService.registerActionFlexible(stopId) }

    /**
     * Uses the same stop id as registerActionFlexible, plus a StopFlexible body.
     */
    suspend fun registerSkipFlexible(stopId: String, data: NorbeNiaAPI.StopFlexible): Result<PBDeparture> =
        apiResult { apiOAuthService.registerSkipFlexible(stopId, data) }

    /**
     * These four flexible calls share one DepartureFlexible body type and differ only in the
     * client endpoint they hit.
     */
    suspend fun sendDetailsDepartureFlexible(departureId: String, data: NorbeNiaAPI.DepartureFlexible): Result<PBDeparture> =
        apiResult { apiOAuthService.sendDetailsDepartureFlexible(departureId, data) }

    suspend fun sendDetailsDepartureScheduleFlexible(departureId: String, data: NorbeNiaAPI.DepartureFlexible): Result<PBDeparture> =
        apiResult { apiOAuthService.sendDetailsDepartureScheduleFlexible(departureId, data) }

    suspend fun sendConfirmAvailabilityFlexible(departureId: String, data: NorbeNiaAPI.DepartureFlexible): Result<PBDeparture> =
        apiResult { apiOAuthService.sendConfirmAvailabilityFlexible(departureId, data) }

    suspend fun sendConfirmAvailabilityScheduleFlexible(departureId: String, data: NorbeNiaAPI.DepartureFlexible): Result<PBDeparture> =
        apiResult { apiOAuthService.sendConfirmAvailabilityScheduleFlexible(departureId, data) }
}
