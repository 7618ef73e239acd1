/*
 * Declares the Retrofit endpoints a bus driver's device uses to load communities, routes, vehicles
 * and drivers, to open and track departures, and to register boardings, passenger validations,
 * device data and emergencies. Calls that read data return an RxJava Observable parsed into the
 * models, while fire-and-forget calls return a Completable that only signals success or error.
 * Request and response bodies are the nested classes at the end, whose fields carry Gson's @Expose
 * marker. Each path starts with a slash, so Retrofit resolves it against the host of the base URL
 * and ignores any path the base URL has.
 */
package com.norbenia.buses.api

import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.ARUser
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBDepartureInfo
import com.norbenia.buses.data.models.PBDriver
import com.norbenia.buses.data.models.PBPassengerList
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBScheduled
import com.norbenia.buses.data.models.PBStop
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.buses.data.models.PBValidationInfo
import com.norbenia.buses.data.models.PBVehicle
import com.norbenia.buses.data.models.utils.HealthPoll
import com.google.gson.annotations.Expose

import io.reactivex.Completable
import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface NorbeNiaAPI {

    @GET("/api/v2/pb/driver/full/{communityId}")
    fun getCommunityRoutes(@Path("communityId") communityId: String): Observable<List<PBStop>>

    @GET("/api/v2/pb/driver/routes/{communityId}")
    fun getCommunityRoutesSimple(@Path("communityId") communityId: String): Observable<List<PBRoute>>

    @GET("/api/v2/pb/driver/departures/current")
    fun getCurrentDeparture(): Observable<PBDeparture>

    /**
     * No body parameter is declared, so this PUT relies only on the request path.
     */
    @PUT("/api/v2/pb/driver/departure")
    fun createDepartureScheduled(): Observable<PBDeparture>

    /**
     * Shares BoardingData with registerBoarding below; only the path tells the two events apart.
     */
    @POST("/api/v2/pb/driver/unboarding")
    fun registerUnBoarding(@Body boardingData: BoardingData): Observable<PBDeparture>

    @POST("/api/v2/pb/driver/boarding")
    fun registerBoarding(@Body boardingData: BoardingData): Observable<PBDeparture>

    @GET("/api/v2/pb/driver/vehicles/{routeId}")
    fun getVehicles(@Path("routeId") routeId: String): Observable<List<PBVehicle>>

    @GET("/api/v2/pb/driver/passengerList")
    fun getPassengerList(): Observable<List<PBPassengerList>>

    /**
     * RegisterData is both the sent body and the parsed reply, so fields absent from the reply
     * take whatever Gson leaves in them.
     */
    @POST("/api/v2/pb/driver/device/new")
    fun registerDevice(@Body registerData: RegisterData): Observable<RegisterData>

    @POST("/api/v2/pb/driver/device/update")
    fun updateDevice(@Body updateData: UpdateData): Completable

    @POST("/api/v2/pb/driver/updateToken")
    fun updateToken(@Body deviceData: DeviceData): Completable

    @GET("/api/v2/pb/driver/currentTime")
    fun getCurrentTime(): Observable<String>

    @GET("/api/v2/pb/driver/route/{communityId}/{routeId}")
    fun getRoute(@Path("communityId") communityId: String,
                 @Path("routeId") routeId: String): Observable<PBRoute>

    @GET("/api/v2/pb/driver/driver/{communityId}")
    fun getCommunityDrivers(@Path("communityId") communityId: String): Observable<List<PBDriver>>

    @GET("/api/v2/pb/driver/tickets/{cardId}")
    fun getTicketsWithCard(@Path("cardId") cardId: String): Observable<TicketsData>

    /**
     * The communityId travels in the path, while the list of offline validations is wrapped in
     * OfflineValidationsData so the body is a JSON object with a validations array.
     */
    @POST("/api/v2/pb/driver/validations/sync/{communityId}")
    fun syncValidations(@Path("communityId") communityId: String,
                        @Body offlineValidations: OfflineValidationsData): Observable<List<PBValidation>>

    @POST("/api/v2/pb/driver/history")
    fun getDriverHistory(@Body driverData: DriverData): Observable<DriverHistoryData>

    @POST("/api/v2/pb/driver/departures/scheduled")
    fun getDriverScheduled(@Body driverData: DriverScheduledData): Observable<List<PBScheduled>>

    /**
     * The same AppVersionData class is read here and sent back by setAppVersion, whose path ends
     * with a slash and so differs from this one.
     */
    @GET("/api/v2/pb/driver/appVersion/{countryCode}")
    fun getAppVersion(@Path("countryCode") countryCode: String): Observable<AppVersionData>

    @POST("/api/v2/pb/driver/appVersion/")
    fun setAppVersion(@Body appVersionData: AppVersionData): Completable

    @POST("/api/v2/pb/driver/departures/validate")
    fun validatePassenger(@Body validatePassengerData: ValidatePassengerData): Observable<PBValidation>

    @POST("/api/v2/pb/driver/tickets/validation/{cardId}")
    fun validateWithCard(@Path("cardId") cardId: String,
                         @Body validateWithCardPassengerData: ValidateWithCardPassengerData): Observable<PBValidation>

    @POST("/api/v2/pb/driver/departures/validateWithCustom")
    fun validatePassengerWithCustom(@Body validatePassengerCustomData: ValidatePassengerCustomData): Observable<PBValidation>

    @POST("/api/v2/pb/driver/departures/validateWithManual")
    fun validateWithManual(@Body validateManual: ValidateManual): Observable<PBValidation>

    @GET("/api/v2/pb/driver/community/{communityId}")
    fun getCommunity(@Path("communityId") communityId: String): Observable<ARCommunity>

    @GET("/api/v2/pb/driver/user/{communityId}")
    fun getCommunityUsers(@Path("communityId") communityId: String): Observable<List<ARUser>>

    @POST("/api/v2/pb/driver/departures")
    fun createDeparture(@Body createDepartureData: CreateDepartureData): Observable<PBDeparture>

    @GET("/api/v2/pb/driver/departure/validations/{communityId}/{routeId}/{departureId}")
    fun getDepartureValidations(@Path("departureId") departureId: String,
                                @Path("routeId") routeId: String,
                                @Path("communityId") communityId: String): Observable<List<PBValidationInfo>>

    @GET("/api/v2/pb/driver/departure/daily/{communityId}/{driverCode}")
    fun getDailyDriverDepartures(@Path("communityId") communityId: String,
                                 @Path("driverCode") driverCode: String): Observable<List<PBValidationInfo>>

    @POST("/api/v2/pb/driver/route/departures/{driverCode}")
    fun getDriverRouteDepartures(@Path("driverCode") driverCode: String,
                                 @Body driverRouteDeparturesData: DriverRouteDeparturesData): Observable<List<PBDepartureInfo>>

    @POST("/api/v2/pb/driver/emergency")
    fun registerCallEmergency(@Body location: Location): Completable


    class UpdateData(
        @Expose var model: String,
        @Expose var build: String,
        @Expose var notificationToken: String)

    class DeviceData(
        @Expose var deviceId: String,
        @Expose var build: String,
        @Expose var notificationToken: String)

    /**
     * Wrapping the list here turns the body into an object of the form {"validations": [...]}
     * rather than a bare array.
     */
    class OfflineValidationsData(@Expose var validations: List<PBValidation>)

    class BindDepartureData(@Expose var joinCode: String)

    class RegisterData(
        @Expose var communityId: String,
        @Expose var deviceId: String,
        @Expose var model: String,
        @Expose var build: String,
        @Expose var notificationToken: String,
        @Expose var accessToken: String = "")

    /**
     * startDate, endDate and routeId may be null; under Gson's default settings null fields are
     * left out of the JSON instead of being written as null.
     */
    class DriverData(
        @Expose var driverCode: String,
        @Expose var communityId: String,
        @Expose var startDate: String?,
        @Expose var endDate: String?,
        @Expose var routeId: String?,
        @Expose var pin: String)

    class DriverScheduledData(
        @Expose var driverCode: String,
        @Expose var pin: String?)

    class DriverHistoryData(@Expose var departures: List<PBDepartureInfo>)

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor, and Gson
     * can use it to keep these defaults for any field missing from the response.
     */
    class AppVersionData(
        @Expose var version: Int = 0,
        @Expose var countryCode: String = "cl",
        @Expose var showNotice: Boolean = true,
        @Expose var forceUpdate: Boolean = false)

    /**
     * The ticket count reads as 0 when the response carries no tickets field, because the
     * all-default constructor sets it first.
     */
    class TicketsData(@Expose var tickets: Int = 0)

    /**
     * Routes, departures and coordinates default to empty strings and 0.0, so a caller that does
     * not set them sends those values rather than omitting them.
     */
    class BoardingData(
        @Expose var routeId: String = "",
        @Expose var departureId: String = "",
        @Expose var lat: Double = 0.0,
        @Expose var lon: Double = 0.0)

    /**
     * Both coordinates are nullable but start at 0.0, so they are only left out of the JSON if a
     * caller sets them to null.
     */
    class Location(
        @Expose var latitude: Double? = 0.0,
        @Expose var longitude: Double? = 0.0)

    /**
     * The optional timestamp check, coordinates and health poll stay null unless set, so by
     * default they are dropped from the request.
     */
    class ValidatePassengerData(
        @Expose var communityId: String = "",
        @Expose var validationString: String = "",
        @Expose var timestampCheck: Boolean? = false,
        @Expose var timezone: String = "",
        @Expose var validationLat: Double? = null,
        @Expose var validationLon: Double? = null,
        @Expose var healthPoll: HealthPoll? = null)

    class ValidateWithCardPassengerData(
        @Expose var communityId: String = "",
        @Expose var timezone: String = "",
        @Expose var validationLat: Double? = null,
        @Expose var validationLon: Double? = null
    )

    class ValidatePassengerCustomData(
        @Expose var communityId: String = "",
        @Expose var key: String = "",
        @Expose var value: String = "",
        @Expose var timezone: String = "",
        @Expose var validationLat: Double? = null,
        @Expose var validationLon: Double? = null
    )

    /**
     * Unlike the other validation bodies, the coordinates here are non-null and default to 0.0, so
     * they are always sent.
     */
    class ValidateManual(
        @Expose var communityId: String = "",
        @Expose var validationLat: Double = 0.0,
        @Expose var validationLon: Double = 0.0
    )

    /**
     * A name with a possibly null value, sent inside CreateDepartureData.customParams.
     */
    class CustomParam(
        @Expose var name: String,
        @Expose var value: String?)

    class DriverRouteDeparturesData(
        @Expose var communityId: String = "",
        @Expose var routeId: String = "",
        @Expose var busCode: String = "")

    /**
     * capacity is typed as Number, so Gson writes whatever numeric value the caller sets, and it
     * stays -1 if left unset.
     */
    class CreateDepartureData(
        @Expose var routeId: String = "",
        @Expose var communityId: String = "",
        @Expose var capacity: Number = -1,
        @Expose var busCode: String = "",
        @Expose var driverCode: String = "",
        @Expose var pin: String = "",
        @Expose var vehicleId: String = "",
        @Expose var startLat: Double? = null,
        @Expose var startLon: Double? = null,
        @Expose var customParams: List<CustomParam>? = null)
}
