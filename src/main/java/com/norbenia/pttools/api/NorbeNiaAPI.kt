/*
 * Declares, as a Retrofit interface, the backend HTTP calls the app makes, together with the
 * request-body classes those calls send. The calls cover sign-in and tokens, departures and their
 * legs, passenger validation, offline sync, and the assistant and supervisor screens. Every method
 * is a suspend function returning Response<T>. An error status therefore comes back as a value the
 * caller must check with isSuccessful, while connection failures still throw. Callers fill one of
 * the nested body classes, pass it to a method, and read back a data.models type; no method
 * declares an auth header or token parameter.
 */
package com.norbenia.pttools.api

import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBCheckPoint
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBDepartureNotAssigned
import com.norbenia.pttools.data.models.PBDevice
import com.norbenia.pttools.data.models.PBDriver
import com.norbenia.pttools.data.models.PBDriverMuc
import com.norbenia.pttools.data.models.PBHistoryUseApp
import com.norbenia.pttools.data.models.PBLogin
import com.norbenia.pttools.data.models.PBMessageSupervisor
import com.norbenia.pttools.data.models.PBOAuth
import com.norbenia.pttools.data.models.PBPassenger
import com.norbenia.pttools.data.models.PBRecordTrack
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBService
import com.norbenia.pttools.data.models.PBStatistics
import com.norbenia.pttools.data.models.PBStop
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBValidationInfo
import com.norbenia.pttools.data.models.PBValidationSupervisor
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.ResponseSyncDeparture
import com.norbenia.pttools.data.models.WBPBUser
import com.norbenia.pttools.data.models.dataClass.DataAppVersion
import com.norbenia.pttools.data.models.dataClass.DataDepartureOffline
import com.norbenia.pttools.data.models.dataClass.DataDriverAndDeparture
import com.norbenia.pttools.data.models.dataClass.DataSyncAssistant
import com.norbenia.pttools.data.models.dataClass.DataValidationInfo
import com.google.gson.annotations.Expose

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Paths that begin with a slash resolve from the host root of the base URL and drop any path it
 * has. The few without one (unlinkDevice, getDeparturesNotAssigned, postDepartureDeviceHistory,
 * getCommunityRoutesInternal, sendModeAvailableAccepted) are appended to the base URL's own path.
 * The two forms build the same URL only when the base URL has no path.
 */
interface NorbeNiaAPI {

    //LOGIN AND USER
    @POST("/api/v1/pb/provider/login")
    suspend fun loginApp(@Body driver: DriverLoginData): Response<PBLogin>

    /**
     * Response<Unit> means the reply body is discarded, so only the status code tells the caller
     * whether the validation was removed. An id containing a slash is percent-encoded, so it stays
     * a single path segment.
     */
    @DELETE("/api/v1/pb/assistant/departures/validation/{validationId}")
    suspend fun deleteValidationAssistant(@Path("validationId") validationId: String): Response<Unit>

    /**
     * Takes no arguments, so the server can only tell who is asking from credentials the HTTP
     * client adds. It returns the same PBLogin type as loginApp.
     */
    @GET("/api/v1/pb/provider/me")
    suspend fun getAuthMe(): Response<PBLogin>

    @Multipart
    @POST("/api/v1/pb/provider/avatar")
    suspend fun changeAvatarAuth(@Part file: List<MultipartBody.Part>): Response<PBLogin>

    /**
     * Reuses the login body, so the caller fills only the fields this endpoint needs and leaves
     * the rest null.
     */
    @POST("/api/v2/pb/driver/recoverPassword")
    suspend fun recoverPassword(@Body driver: DriverLoginData): Response<Unit>

    /**
     * Shares DriverLoginData with loginApp and recoverPassword, so which fields matter depends on
     * the endpoint, not on the class.
     */
    @PUT("/api/v1/pb/provider/changePassword")
    suspend fun changePassword(@Body driver: DriverLoginData): Response<PBLogin>

    /**
     * Sends the same DeviceData shape that the token and device update calls use.
     */
    @POST("/api/v1/pb/provider/loginWithQR")
    suspend fun sendLoginWithQR(@Body registerData: DeviceData): Response<PBLogin>

    /**
     * Unfiltered counterpart of getVehicles below, which narrows the list by a route id in the
     * path.
     */
    @GET("/api/v1/pb/provider/vehicles")
    suspend fun getAllVehicles(): Response<List<PBVehicle>>

    @GET("/api/v1/pb/provider/vehicles/{routeId}")
    suspend fun getVehicles(@Path("routeId") routeId: String): Response<List<PBVehicle>>

    @POST("/api/v1/auth/refreshAccess")
    suspend fun refreshAccessToken(@Body refreshAccessData: RefreshAccessData, @Tag refreshQuery: String?): Response<PBOAuth>

    @POST("api/v2/pb/driver/unlink/device")
    suspend fun unlinkDevice(): Response<PBLogin>

    //DEPARTURES
    @POST("/api/v1/pb/provider/departures/validate")
    suspend fun validatePassenger(@Body assistant: ValidatePassengerData): Response<PBValidation>

    @GET("/api/v1/pb/provider/validatableUsers/{routeId}")
    suspend fun getValidatableUsers(
        @Path("routeId") routeId: String,
        @Query("usesPasses") usesPasses: Boolean? = null,
        @Query("usesTickets") usesTickets: Boolean? = null
    ): Response<List<String>>

    /**
     * Relative path, so it is resolved against the base URL's path.
     */
    @GET("api/v2/pb/driver/services/routes")
    suspend fun getDeparturesNotAssigned(): Response<List<PBDepartureNotAssigned>>

    /**
     * Takes no id, so which departure counts as current is decided by the server for the calling
     * session.
     */
    @GET("/api/v2/pb/driver/departures/current")
    suspend fun getCurrentDeparture(): Response<PBDeparture>

    /**
     * Returns the same PBDeparture type as getCurrentDeparture, but for an explicit id.
     */
    @GET("/api/v2/pb/driver/departures/{departureId}")
    suspend fun getDetailsDepartureFlexible(@Path("departureId") departureId: String): Response<PBDeparture>

    /**
     * Overloads the getDepartureValidations below. A call with three strings binds here, to the v2
     * driver path. A call with zero to two arguments binds to the other overload, since only it
     * has defaults.
     */
    @GET("/api/v2/pb/driver/departure/validations/{communityId}/{routeId}/{departureId}")
    suspend fun getDepartureValidations(
        @Path("communityId") communityId: String,
        @Path("routeId") routeId: String,
        @Path("departureId") departureId: String
    ): Response<List<PBValidationInfo>>

    /**
     * Both filters default to null and are then left out of the URL.
     * getDepartureValidations(departureId = "d1") requests validations?departureId=d1, and a call
     * with no arguments sends no query string.
     */
    @GET("/api/v1/pb/provider/validations")
    suspend fun getDepartureValidations(
        @Query("serviceId") serviceId: String? = null,
        @Query("departureId") departureId: String? = null
    )
            : Response<List<PBValidationInfo>>


    /**
     * communityId and routeId go into the path. Nothing here copies them into the body's own
     * communityId and routeId fields.
     */
    @POST("/api/v2/pb/driver/departures/validateParams/{communityId}/{routeId}")
    suspend fun sendDriverParamsRoute(
        @Path("communityId") communityId: String,
        @Path("routeId") routeId: String,
        @Body validation: ValidatePassengerData
    ): Response<PBValidation>

    /**
     * Reads statistics for one departure by id.
     */
    @GET("/api/v2/pb/driver/departure/end/statistics/{departureId}")
    suspend fun getStatisticsDeparture(@Path("departureId") departureId: String): Response<PBStatistics>

    /**
     * Differs from sendDetailsDepartureFlexible only in the departures versus oddepartures path
     * segment. Both send a DepartureFlexible whose only field is a state string.
     */
    @PUT("/api/v2/pb/driver/departures/acceptOrReject/{departureId}")
    suspend fun sendDetailsDepartureScheduleFlexible(
        @Path("departureId") departureId: String,
        @Body departure: DepartureFlexible
    ): Response<PBDeparture>

    /**
     * The oddepartures twin of the call above, taking the same body and returning the same type.
     */
    @PUT("/api/v2/pb/driver/oddepartures/acceptOrReject/{departureId}")
    suspend fun sendDetailsDepartureFlexible(
        @Path("departureId") departureId: String,
        @Body departure: DepartureFlexible
    ): Response<PBDeparture>

    /**
     * Confirm call on the oddepartures path; its departures twin follows.
     */
    @PUT("/api/v2/pb/driver/oddepartures/confirm/{departureId}")
    suspend fun sendConfirmAvailabilityFlexible(
        @Path("departureId") departureId: String,
        @Body departure: DepartureFlexible
    ): Response<PBDeparture>

    /**
     * Same body and result as sendConfirmAvailabilityFlexible, on the departures path.
     */
    @PUT("/api/v2/pb/driver/departures/confirm/{departureId}")
    suspend fun sendConfirmAvailabilityScheduleFlexible(
        @Path("departureId") departureId: String,
        @Body departure: DepartureFlexible
    ): Response<PBDeparture>

    /**
     * Returns the stop list of one oddepartures departure.
     */
    @GET("/api/v2/pb/driver/oddepartures/stops/{departureId}")
    suspend fun getStopsDepartureFlexible(@Path("departureId") departureId: String): Response<List<PBStop>>

    /**
     * The path has no leading slash, so it is relative to the base URL. The body wraps a list of
     * PBHistoryUseApp entries.
     */
    @POST("api/v2/pb/driver/departure/device/history")
    suspend fun postDepartureDeviceHistory(@Body data: HistoryUse): Response<Unit>

    /**
     * Boarding and unboarding send the same BoardingData. Each returns the departure as the server
     * sees it after the change.
     */
    @POST("/api/v2/pb/driver/boarding")
    suspend fun registerBoarding(@Body boardingData: BoardingData): Response<PBDeparture>

    /**
     * Mirror of registerBoarding with an identical body shape.
     */
    @POST("/api/v2/pb/driver/unboarding")
    suspend fun registerUnBoarding(@Body boardingData: BoardingData): Response<PBDeparture>

    /**
     * Takes no parameters, so the passenger list is scoped by the server, not by an id sent here.
     */
    @GET("/api/v2/pb/driver/passengerList")
    suspend fun getPassengerList(): Response<List<PBPassenger>>

    /**
     * Sends coordinates named latitude and longitude, unlike the lat/lon and startLat/startLon
     * names used by the other bodies.
     */
    @POST("/api/v2/pb/driver/emergency")
    suspend fun registerCallEmergency(@Body location: Location): Response<Unit>

    /**
     * Starts a leg using CreateDepartureData, whose legType string tells the server which leg is
     * meant.
     */
    @POST("/api/v2/pb/driver/leg/start")
    suspend fun startDepartureLeg(@Body data: CreateDepartureData): Response<PBDeparture>

    /**
     * Closes a leg with EndDepartureLegData, which carries its own legType and end coordinates.
     */
    @POST("/api/v2/pb/driver/leg/stop")
    suspend fun stopDepartureLeg(@Body data: EndDepartureLegData): Response<PBDeparture>

    /**
     * Returns several departures in one list.
     */
    @GET("/api/v2/pb/driver/departures/oddAndScheduled")
    suspend fun getDeparturesAssignedToMe(): Response<List<PBDeparture>>

    //DEPARTURES END

    //DRIVERS

    @GET("/api/v1/pb/provider/driver/{communityId}")
    suspend fun getCommunityDrivers(@Path("communityId") communityId: String): Response<List<PBDriver>>

    //DRIVERS END

    //REPORT
    @POST("/api/v2/pb/driver/validations/sync/{communityId}")
    suspend fun syncValidations(
        @Path("communityId") communityId: String,
        @Body offlineValidations: OfflineValidationsData
    ): Response<Unit>

    /**
     * Shares ValidatePassengerData with the other validation endpoints.
     */
    @POST("/api/v1/pb/provider/departures/validateWithCustom")
    suspend fun validatePassengerWithCustom(@Body validatePassengerData: ValidatePassengerData): Response<PBValidation>

    /**
     * legType and momentToSave are named parts, so the caller must wrap plain strings in a
     * RequestBody first. The file parts carry their own names.
     */
    @Multipart
    @POST("/api/v2/pb/driver/customParams/image/{departureId}")
    suspend fun uploadFilesParamsDeparture(
        @Path("departureId") departureId: String,
        @Part("legType") legType: RequestBody,
        @Part("momentToSave") momentToSave: RequestBody,
        @Part files: List<MultipartBody.Part>
    ): Response<Unit>

    /**
     * Same multipart layout as uploadFilesParamsDeparture, without the momentToSave part.
     */
    @Multipart
    @POST("/api/v2/pb/driver/uploadImagesToDeparture/{departureId}")
    suspend fun uploadFilesPreChecklist(
        @Path("departureId") departureId: String,
        @Part("legType") legType: RequestBody,
        @Part images: List<MultipartBody.Part>
    ): Response<Unit>

    /**
     * Returns a list of PBDriverMuc.
     */
    @GET("/api/v2/pb/driver/mucs")
    suspend fun getDriverMuc(): Response<List<PBDriverMuc>>
    //REPORT END

    //APP CONFIG

    @GET("/api/v2/pb/driver/appVersion/{countryCode}")
    suspend fun getAppVersion(@Path("countryCode") countryCode: String): Response<DataAppVersion>

    /**
     * Relative path, unlike getCommunityRoutes, which is scoped by a community id.
     */
    @GET("api/v2/pb/driver/internal")
    suspend fun getCommunityRoutesInternal(): Response<List<PBRoute>>

    /**
     * Lists the routes of one community.
     */
    @GET("/api/v1/pb/provider/routes/{communityId}")
    suspend fun getCommunityRoutes(@Path("communityId") communityId: String): Response<List<PBRoute>>

    /**
     * Fetches a single route; both ids are required path segments.
     */
    @GET("/api/v1/pb/provider/route/{communityId}/{routeId}")
    suspend fun getRoute(
        @Path("communityId") communityId: String,
        @Path("routeId") routeId: String
    ): Response<PBRoute>

    /**
     * Fetches one community by id.
     */
    @GET("/api/v2/pb/driver/community/{communityId}")
    suspend fun getCommunity(@Path("communityId") communityId: String): Response<ARCommunity>

    /**
     * Lists supervisor checkpoints for a community.
     */
    @GET("/api/v1/pb/supervisor/checkpoints/{communityId}")
    suspend fun getCheckPoints(@Path("communityId") communityId: String): Response<List<PBCheckPoint>>

    /**
     * Lists the users of a community.
     */
    @GET("/api/v1/pb/provider/user/{communityId}")
    suspend fun getCommunityUsers(@Path("communityId") communityId: String): Response<List<ARUser>>

    /**
     * Same body as updateToken but a different path, so the caller picks the endpoint and the body
     * shape stays the same.
     */
    @POST("/api/v2/pb/driver/updateOdDToken")
    suspend fun updateTokenDriver(@Body deviceData: DeviceData): Response<Unit>

    /**
     * Token update that shares its DeviceData body with updateTokenDriver.
     */
    @POST("/api/v2/pb/driver/updateToken")
    suspend fun updateToken(@Body deviceData: DeviceData): Response<Unit>

    /**
     * Fetches ARConfig; the path sits outside the pb tree.
     */
    @GET("/api/v1/services/config")
    suspend fun getNorbeNiaConfig(): Response<ARConfig>

    //APP CONFIG END

    //ASISTANTs START

    @GET("/api/v1/pb/assistant/departures/actives")
    suspend fun getDeparturesActivesAssistant(): Response<List<PBDeparture>>

    /**
     * The only call in this file that returns PBValidationSupervisor records.
     */
    @GET("/api/v1/pb/supervisor/history")
    suspend fun getHistorySupervisor(): Response<List<PBValidationSupervisor>>

    /**
     * Returns past departures for the assistant role.
     */
    @GET("/api/v1/pb/assistant/departures/history")
    suspend fun getHistoryAssistant(): Response<List<PBDeparture>>

    /**
     * Fetches the detail of one departure for the assistant role.
     */
    @GET("/api/v1/pb/assistant/departures/{departureId}")
    suspend fun getDepartureDetailAssistant(@Path("departureId") departureId: String): Response<PBDeparture>


    /**
     * Lists the departures tied to one vehicle.
     */
    @GET("/api/v1/pb/assistant/vehicleServices/{vehicleId}")
    suspend fun getVehicleServicesAssistant(@Path("vehicleId") vehicleId: String): Response<List<PBDeparture>>

    /**
     * Returns PBVehicle entries, the same type as the vehicle list calls.
     */
    @GET("/api/v1/pb/assistant/lastLocations")
    suspend fun getLastLocationsAssistant(): Response<List<PBVehicle>>

    /**
     * Sends the four DepartureData lists in one request and gets a DataSyncAssistant summary back.
     * releaseReservations sends the same body type.
     */
    @POST("/api/v1/pb/assistant/offline/sync")
    suspend fun syncOfflineAssistant(@Body departureData: DepartureData): Response<DataSyncAssistant>

    /**
     * Rooted at /ext rather than /api, but still resolved from the host root.
     */
    @GET("/ext/api/v1/wb/getAllEnabled")
    suspend fun getAllEnabled(): Response<List<WBPBUser>>

    /**
     * Returns one PBValidation per linked passenger, as a list.
     */
    @POST("/api/v1/pb/assistant/departures/link/{departureId}")
    suspend fun registerLinkedToBus(
        @Path("departureId") departureId: String,
        @Body data: ValidationLinkedPassengerAssistantData
    ): Response<List<PBValidation>>

    /**
     * departureId goes in the path while CreateDepartureData also has a departureId field; nothing
     * here keeps the two equal.
     */
    @POST("/api/v1/pb/assistant/departure/start/{departureId}")
    suspend fun sendStartPendingDepartureAssistant(@Path("departureId") departureId: String,@Body data: CreateDepartureData): Response<PBDeparture>

    /**
     * Has no body, so the departure is identified only by the path id.
     */
    @POST("/api/v1/pb/assistant/departure/stop/{departureId}")
    suspend fun sendStopDepartureAssistant(@Path("departureId") departureId: String): Response<PBDeparture>

    /**
     * Answers with DataValidationInfo, not the PBValidation returned by the other validation
     * calls.
     */
    @POST("/api/v1/pb/assistant/departure/external/validation")
    suspend fun getUserExternalValidation(@Body validatePassengerData: ValidatePassengerData): Response<DataValidationInfo>

    /**
     * Reads the server's clock as a String body.
     */
    @GET("/api/v1/pb/provider/currentTime")
    suspend fun getTimeServer():Response<String>

    //ASISTANTs END

    //SUPERVISOR
    @POST("/api/v1/pb/supervisor/control")
    suspend fun createNewControl(@Body data: DataSupervisor): Response<PBMessageSupervisor>

    /**
     * Sits under the supervisor group but uses a v2 driver path.
     */
    @POST("/api/v2/pb/driver/departures/validateWithManual")
    suspend fun validateWithManual(@Body validateManual: ValidatePassengerData): Response<PBValidation>

    /**
     * Uploads images for a control; the controlId is presumably taken from the PBMessageSupervisor
     * returned by createNewControl.
     */
    @Multipart
    @POST("/api/v1/pb/supervisor/customParams/image/{controlId}")
    suspend fun sendControlImages(@Path("controlId") controlId: String, @Part files: List<MultipartBody.Part>): Response<Unit>

    /**
     * Uses PUT on the v1 provider path, while updateDevice uses POST on v2; both send DeviceData
     * and get PBDevice back.
     */
    @PUT("/api/v1/pb/provider/update")
    suspend fun updateProviderDevice(@Body updateData: DeviceData): Response<PBDevice>
    //SUPERVISOR END

    //DRIVER
    @POST("/api/v2/pb/driver/departure/stop")
    suspend fun sendStopDeparture( @Body params: EndDepartureData? = EndDepartureData()): Response<PBDeparture>

    /**
     * Every filter is optional and left out of the URL when null, so a call with no arguments
     * requests the history with no query string. The date strings are passed through unformatted.
     */
    @GET("/api/v2/pb/driver/departures/history")
    suspend fun getHistoryDriver(
        @Query("startDate") startDate: String? = null,
        @Query("endDate") endDate: String? = null,
        @Query("driverCode") driverCode: String? = null,
        @Query("driverPin") driverPin: String? = null
    ): Response<List<PBDeparture>>

    /**
     * The fully qualified type is the same nested CreateDepartureData used elsewhere. The token is
     * percent-encoded as one path segment.
     */
    @POST("/api/v2/pb/driver/departure/start/fromURL/{token}")
    suspend fun startDepartureByLink(
        @Path("token") token: String,
        @Body createDepartureData: com.norbenia.pttools.api.NorbeNiaAPI.CreateDepartureData)
    : Response<DataDriverAndDeparture>

    /**
     * The departure id is in the path, and the body type is the same CreateDepartureData.
     */
    @POST("/api/v2/pb/driver/departure/{departureId}")
    suspend fun startDepartureService(
        @Path("departureId") departureId: String,
        @Body createDepartureData:
        com.norbenia.pttools.api.NorbeNiaAPI.CreateDepartureData): Response<PBDeparture>

    /**
     * Differs from createDepartureNew only in the plural path. In CreateDepartureData, capacity
     * defaults to -1 and shareToUsers to true, so these two values are always non-null even when
     * the caller sets nothing; every other field starts as null.
     */
    @POST("/api/v2/pb/driver/departures")
    suspend fun createDeparture(@Body createDepartureData: CreateDepartureData): Response<PBDeparture>

    /**
     * Singular-path twin of createDeparture, with the same body and result types.
     */
    @POST("/api/v2/pb/driver/departure")
    suspend fun createDepartureNew(@Body createDepartureData: CreateDepartureData): Response<PBDeparture>

    /**
     * POST on the v2 driver path; see updateProviderDevice for the v1 PUT variant.
     */
    @POST("/api/v2/pb/driver/device/update")
    suspend fun updateDevice(@Body updateData: DeviceData): Response<PBDevice>

    /**
     * Links a device to a vehicle; the device details are sent nested in NewDeviceData.
     */
    @POST("/api/v1/pb/provider/device/link/{vehicleId}")
    suspend fun postDeviceLink(@Path("vehicleId") vehicleId: String, @Body departureData: NewDeviceData): Response<PBAuth>

    /**
     * Reuses the offline-sync DepartureData body, keyed by the departure id in the path.
     */
    @POST("/api/v1/pb/provider/departure/releaseReservations/{departureId}")
    suspend fun releaseReservations(@Path("departureId") departureId: String, @Body departureData: DepartureData): Response<Unit>

    /**
     * Sends and receives the same PBRecordTrack type.
     */
    @POST("/api/v2/pb/driver/routes")
    suspend fun createRoute(@Body route: PBRecordTrack): Response<PBRecordTrack>

    /**
     * cardId is percent-encoded into the path, and the rest of the validation travels in the body.
     */
    @POST("/api/v2/pb/driver/tickets/validation/{cardId}")
    suspend fun validateWithCard(
        @Path("cardId") cardId: String,
        @Body validatePassengerData: ValidatePassengerData
    ): Response<PBValidation>

    /**
     * Sends and receives ResponseSyncDeparture, so the reply has the same shape as the request.
     */
    @POST("/api/v2/pb/driver/departures/sync/{communityId}")
    suspend fun syncDepartures(
        @Path("communityId") communityId: String,
        @Body data: ResponseSyncDeparture
    ): Response<ResponseSyncDeparture>

    /**
     * Returns the updated departure, not a PBValidation.
     */
    @POST("/api/v2/pb/driver/departure/completeSeatsWithManual")
    suspend fun sendCompleteSeatsWithManual(
        @Body validation: ValidatePassengerData
    ): Response<PBDeparture>

    /**
     * Relative path, resolved against the base URL's path.
     */
    @POST("api/v2/pb/driver/departure/modeAvailable/{departureId}")
    suspend fun sendModeAvailableAccepted(@Path("departureId") departureId: String, @Body data: ModeAvailableData): Response<PBDeparture>
    /**
     * Keyed by stop id, not departure id; the only body field is an optional skip reason.
     */
    @POST("/api/v2/pb/driver/oddepartures/skip/{stopId}")
    suspend fun registerSkipFlexible(@Path("stopId") stopId: String, @Body data: StopFlexible): Response<PBDeparture>
    /**
     * No body; the path id alone selects the departure.
     */
    @POST("/api/v2/pb/driver/departure/resume/{departureId}")
    suspend fun resumeDeparture(@Path("departureId") departureId: String): Response<PBDeparture>
    /**
     * No body; the action is recorded against the stop id in the path.
     */
    @POST("/api/v2/pb/driver/oddepartures/action/{stopId}")
    suspend fun registerActionFlexible(@Path("stopId") stopId: String): Response<PBDeparture>
    //DRIVER END

    class CreateDepartureData(
        @Expose var departureId: String? = null,
        @Expose var communityId: String? = null,
        @Expose var startLat: Double? = null,
        @Expose var startLon: Double? = null,

        @Expose var legType: String? = null,
        @Expose var customParamsAtStart: List<CustomParam>? = null,

        @Expose var preTripChecklist: List<CustomParam>? = null,
        @Expose var customParamsAtTheEnd: List<CustomParam>? = null,

        @Expose var routeId: String? = null,
        @Expose var capacity: Number = -1,
        @Expose var busCode: String? = null,
        @Expose var driverCode: String? = null,
        @Expose var pin: String? = null,
        @Expose var vehicleId: String? = null,
        @Expose var shareToUsers: Boolean = true,
        @Expose var customParams: List<CustomParam>? = null,
        @Expose var reason: String? = null,
        @Expose var serviceId: String? = null,
        @Expose var plate: String? = null,
        @Expose var internalId: String? = null
    )

    /**
     * sendStopDeparture defaults its body to a fresh instance, so a call without arguments sends
     * shareToUsers = true and every other field null. The pre, service and post fields each hold a
     * LegTypeData with per-leg lists.
     */
    class EndDepartureData(
        @Expose var customParamsAtTheEnd: List<CustomParam>? = null,
        @Expose var nextLeg: Boolean? = null,
        @Expose var endLat: Double? = null,
        @Expose var endLon: Double? = null,
        @Expose var shareToUsers: Boolean = true,
        @Expose var preTripChecklist: List<CustomParam>? = null,
        @Expose var customParamsAtStart: List<CustomParam>? = null,
        @Expose var pre: LegTypeData? = null,
        @Expose var service: LegTypeData? = null,
        @Expose var post: LegTypeData? = null
    )

    /**
     * Body of stopDepartureLeg; shareToUsers defaults to true.
     */
    class EndDepartureLegData(
        @Expose var departureId: String? = null,
        @Expose var communityId: String? = null,
        @Expose var endLat: Double? = null,
        @Expose var endLon: Double? = null,
        @Expose var legType: String? = null,
        @Expose var customParamsAtTheEnd: List<CustomParam>? = null,
        @Expose var shareToUsers: Boolean = true
    )

    /**
     * Groups the four custom-parameter lists of one leg, for EndDepartureData's pre, service and
     * post fields.
     */
    class LegTypeData(
        @Expose var preTripChecklist: List<CustomParam>? = null,
        @Expose var customParamsAtStart: List<CustomParam>? = null,
        @Expose var customParamsAtTheEnd: List<CustomParam>? = null,
        @Expose var customParams: List<CustomParam>? = null
    )

    /**
     * Shared by syncOfflineAssistant and releaseReservations. All four lists are nullable, so a
     * caller can send any subset.
     */
    class DepartureData(
        @Expose var departures: List<DataDepartureOffline>? = null,
        @Expose var services: List<PBService>? = null,
        @Expose var userList: List<String>? = null,
        @Expose var validations: List<PBValidation>? = null
    )

    /**
     * Nested in ValidatePassengerData.backCodeDNI; all three strings are optional.
     */
    class BackCodeDNIData(
        @Expose var dni: String? = null,
        @Expose var name: String? = null,
        @Expose var country: String? = null,
    )

    /**
     * Body of sendModeAvailableAccepted; every field is nullable.
     */
    class ModeAvailableData(
        @Expose var startLat: Double? = null,
        @Expose var startLon: Double? = null,
        @Expose var driverId: String? = null,
        @Expose var vehicleId: String? = null,
        @Expose var communityId: String? = null,
        @Expose var userId: String? = null,
    )

    /**
     * One body type serves the validate, validateWithCustom, validateWithManual, validateWithCard,
     * validateParams, external validation and completeSeatsWithManual calls. Because every field
     * is nullable, the type does not enforce which fields a given endpoint needs.
     */
    class ValidatePassengerData(
        @Expose var communityId: String? = null,
        @Expose var validationString: String? = null,
        @Expose var timestampCheck: Boolean? = null,
        @Expose var timezone: String? = null,
        @Expose var validationLat: Double? = null,
        @Expose var validationLon: Double? = null,
        @Expose var driverParams: List<CustomParam>? = null,
        @Expose var validationInternalId: String? = null,
        @Expose var backCodeDNI: BackCodeDNIData? = null,
        @Expose var key: String? = null,
        @Expose var value: String? = null,
        @Expose var assistantId: String? = null,
        @Expose var seatNumber: String? = null,
        @Expose var service: String? = null,
        @Expose var serviceId: String? = null,
        @Expose var departureId: String? = null,
        @Expose var routeId: String? = null,
        @Expose var isExternalValidationDone: Boolean? = null,
        @Expose var externalDeviceToken: String? = null,

        )

    /**
     * Shared by registerBoarding and registerUnBoarding; amount is a nullable Int.
     */
    class BoardingData(
        @Expose var routeId: String? = null,
        @Expose var departureId: String? = null,
        @Expose var lat: Double? = null,
        @Expose var lon: Double? = null,
        @Expose var amount: Int? = null
    )

    /**
     * Body of registerCallEmergency.
     */
    class Location(
        @Expose var latitude: Double? = null,
        @Expose var longitude: Double? = null,
    )

    /**
     * Carries both a nested DeviceData and a separate top-level deviceId string.
     */
    class DriverLoginData(
        @Expose var email: String? = null,
        @Expose var password: String? = null,
        @Expose var device: DeviceData? = null,
        @Expose var deviceId: String? = null
    )

    /**
     * Body of registerLinkedToBus. It combines validations with released user ids and vehicle
     * identifiers.
     */
    class ValidationLinkedPassengerAssistantData(
        @Expose var validations: List<PBValidation>? = null,
        @Expose var releasedUserIds: List<String>? = null,
        @Expose var vehicleQR: String? = null,
        @Expose var plate: String? = null,
        @Expose var vehicleId: String? = null
    )

    /**
     * Used by sendLoginWithQR, updateTokenDriver, updateToken, updateProviderDevice and
     * updateDevice, and nested in DriverLoginData. It has separate token and notificationToken
     * fields.
     */
    class DeviceData(
        @Expose var deviceId: String? = null,
        @Expose var model: String? = null,
        @Expose var build: String? = null,
        @Expose var token: String? = null,
        @Expose var notificationToken: String? = null,
        @Expose var brand: String? = null,
        @Expose var manufacturer: String? = null,
        @Expose var appVersion: String? = null,
        @Expose var lang: String? = null,
        @Expose var communityId: String? = null,
        @Expose var code: String? = null
    )

    /**
     * Body of registerSkipFlexible.
     */
    class StopFlexible(@Expose var skipReason: String? = null)

    /**
     * Body of postDepartureDeviceHistory.
     */
    class HistoryUse(
        @Expose var states: List<PBHistoryUseApp>? = null
    )

    /**
     * Unlike DeviceData, splits device and app details into DeviceInfoData and AppInfoData.
     * registeredDeviceId appears both here and inside deviceInfo.
     */
    class NewDeviceData(
        @Expose var registeredDeviceId: String? = null,
        @Expose var deviceInfo: DeviceInfoData? = null,
        @Expose var appInfo: AppInfoData? = null
    )

    /**
     * Body of createNewControl. The driver and vehicle parameters each come as a
     * DataCustomParamsSupervisor pair of lists.
     */
    class DataSupervisor(
        @Expose var direction: String? = null,
        @Expose var checkpointId: String? = null,
        @Expose var vehicleId: String? = null,
        @Expose var vehiclePlate: String? = null,
        @Expose var driverId: String? = null,
        @Expose var driverName: String? = null,
        @Expose var controlCustomParams: List<CustomParam>? = null,
        @Expose var driverCustomParams: DataCustomParamsSupervisor? = null,
        @Expose var vehicleCustomParams: DataCustomParamsSupervisor? = null
    )

    /**
     * Holds two optional CustomParam lists, named ifExists and ifNotExists.
     */
    class DataCustomParamsSupervisor(
        @Expose var ifExists: List<CustomParam>? = null,
        @Expose var ifNotExists: List<CustomParam>? = null
    )

    /**
     * Nested in NewDeviceData.deviceInfo.
     */
    class DeviceInfoData(
        @Expose var registeredDeviceId: String? = null,
        @Expose var model: String? = null,
        @Expose var brand: String? = null,
        @Expose var manufacturer: String? = null,
        @Expose var notificationToken: String? = null
    )

    /**
     * Nested in NewDeviceData.appInfo.
     */
    class AppInfoData(
        @Expose var build: String? = null,
        @Expose var appVersion: String? = null,
        @Expose var lang: String? = null
    )

    /**
     * Body of refreshAccessToken, with two nullable strings.
     */
    class RefreshAccessData(
        @Expose var token: String? = null,
        @Expose var resources: String? = null,
    )

    /**
     * Body of syncValidations, wrapping a list of PBValidation.
     */
    class OfflineValidationsData(
        @Expose var validations: List<PBValidation>? = null
    )

    /**
     * Shared by the accept-or-reject and confirm calls; the only field is a state string.
     */
    class DepartureFlexible(
        @Expose var state: String? = null

    )

    /**
     * The only class in this file whose constructor has a required argument, name; the rest of its
     * fields are optional.
     */
    class CustomParam(
        @Expose var name: String,
        @Expose var value: String? = null,
        @Expose var observations: String? = null,
        @Expose var accepted: Boolean? = null,
        @Expose var optional: Boolean? = null
    )
}
