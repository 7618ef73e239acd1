/*
 * A Realm-stored record of one departure, which Gson also fills from and writes to JSON. Each
 * property is marked @Expose, so it is kept even when Gson is built to skip unmarked fields, and
 * @SerializedName ties it to its JSON key. Nested values are other Realm model types or RealmLists
 * of them, so saving a departure also stores what it links to. When a key is missing from the
 * JSON, the property keeps its initial value, so these defaults decide what absent data looks
 * like.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date

/**
 * Realm builds a proxy subclass at runtime, so the class and each property must stay open.
 */
@RealmClass
open class PBDeparture : RealmObject() {

    /**
     * Reads the JSON key "_id". As primary key, it stays unique in the table: a plain insert with
     * an existing id fails, while an insert-or-update replaces the stored departure.
     */
    @Expose
    @SerializedName("_id")
    @PrimaryKey
    @Index
    open var id: String = ""

    @Expose
    @SerializedName("routeId")
    open var routeId: String = ""

    @Expose
    @SerializedName("routeName")
    open var routeName: String? = null

    /**
     * Starts as an empty list that is never null, unlike superCommunities below, which stays null
     * when the key is absent and needs a null check.
     */
    @Expose
    @SerializedName("communities")
    open var communities: RealmList<String> = RealmList()

    @Expose
    @SerializedName("superCommunityId")
    open var superCommunityId: String = ""

    @Expose
    @SerializedName("superCommunities")
    open var superCommunities: RealmList<String>? = null

    @Expose
    @SerializedName("driverId")
    open var driverId: String = ""

    @Expose
    @SerializedName("driverName")
    open var driverName: String? = null

    /**
     * Nullable link lists stay null rather than empty when the JSON omits them, so readers must
     * check for null before iterating.
     */
    @Expose
    @SerializedName("drivers")
    open var drivers: RealmList<PBDepartureDriver>? = null

    @Expose
    @SerializedName("service")
    open var service: PBService? = null

    @Expose
    @SerializedName("vehicleId")
    open var vehicleId: String = ""

    @Expose
    @SerializedName("vehiclePlate")
    open var vehiclePlate: String? = null

    @Expose
    @SerializedName("busCode")
    open var busCode: String? = ""

    @Expose
    @SerializedName("token")
    open var token: String = ""

    @Expose
    @SerializedName("serviceCost")
    open var serviceCost: String? = null

    @Expose
    @SerializedName("serviceDate")
    open var serviceDate: Date? = null

    @Expose
    @SerializedName("startedAt")
    open var startedAt: Date? = null

    @Expose
    @SerializedName("endedAt")
    open var endedAt: Date? = null

    @Expose
    @SerializedName("createdAt")
    open var createdAt: Date? = null

    /**
     * Kept as a String, unlike the Date fields above, so Gson's date handling does not apply and
     * the raw text is stored as received.
     */
    @Expose
    @SerializedName("arrivalDate")
    open var arrivalDate: String? = null

    /**
     * With -1 as the default, an omitted capacity can be told apart from a real capacity of 0.
     */
    @Expose
    @SerializedName("capacity")
    open var capacity: Int = -1

    @Expose
    @SerializedName("startCapacity")
    open var startCapacity: Int = -1

    @Expose
    @SerializedName("passengersToLink")
    open var passengersToLink: RealmList<PBValidation>? = null

    @Expose
    @SerializedName("passengersLinked")
    open var passengersLinked: RealmList<PBValidation>? = null

    /**
     * These counters default to 0, so a missing key reads the same as a count of zero.
     */
    @Expose
    @SerializedName("tickets")
    open var tickets: Int = 0

    @Expose
    @SerializedName("boardings")
    open var boardings: Int = 0

    @Expose
    @SerializedName("unboardings")
    open var unboardings: Int = 0

    @Expose
    @SerializedName("validations")
    open var validations: RealmList<PBValidationInfo>? = null

    @Expose
    @SerializedName("waypoints")
    open var waypoints: WayPoint? = null

    @Expose
    @SerializedName("startLocation")
    open var startLocation: PBLocation? = null

    @Expose
    @SerializedName("endLocation")
    open var endLocation: PBLocation? = null

    @Expose
    @SerializedName("realStartLocation")
    open var realStartLocation: PBLocation? = null

    @Expose
    @SerializedName("realEndLocation")
    open var realEndLocation: PBLocation? = null

    @Expose
    @SerializedName("comments")
    open var comments: String? = null
    @Expose
    @SerializedName("observations")
    open var observations: String? = null

    @Expose
    @SerializedName("reason")
    open var reason: String? = null

    @Expose
    @SerializedName("enabledSeats")
    open var enabledSeats: RealmList<PBEnabledSeats> = RealmList()

    /**
     * The current state is a free-form String, so nothing here checks its value against the
     * entries in stateHistory.
     */
    @Expose
    @SerializedName("state")
    open var state: String = ""

    @Expose
    @SerializedName("stateHistory")
    open var stateHistory: RealmList<PBDepartureStateHistory>? = null

    @Expose
    @SerializedName("direction")
    open var direction: String = ""

    @Expose
    @SerializedName("vehicleCategory")
    open var vehicleCategory: PBVehicleCategory? = null

    @Expose
    @SerializedName("name")
    open var name: String = ""

    @Expose
    @SerializedName("rounds")
    open var rounds: Int = 0

    @Expose
    @SerializedName("driverCode")
    open var driverCode: String? = null

    /**
     * Plain Booleans default to false, so an absent key and an explicit false look the same.
     */
    @Expose
    @SerializedName("scheduled")
    open var scheduled: Boolean = false
    @Expose
    @SerializedName("previouslyActive")
    open var previouslyActive: Boolean = false
    @Expose
    @SerializedName("active")
    open var active: Boolean = false

    @Expose
    @SerializedName("canResume")
    open var canResume: Boolean = false

    @Expose
    @SerializedName("legs")
    open var legs: RealmList<PBLeg>? = null

    @Expose
    @SerializedName("reservations")
    open var reservations: RealmList<PBUserReservation>? = null

    @Expose
    @SerializedName("odd")
    open var odd: Boolean = false

    @Expose
    @SerializedName("oddType")
    open var oddType: String = ""

    /**
     * Nullable Boolean, so null keeps a third case meaning the value was not sent, apart from true
     * and false.
     */
    @Expose
    @SerializedName("assistantAssignsSeat")
    open var assistantAssignsSeat: Boolean? = null

    @Expose
    @SerializedName("destinationPlaceShortName")
    open var destinationPlaceShortName: String? = null

    @Expose
    @SerializedName("destinationPlaceLongName")
    open var destinationPlaceLongName: String? = null

    /**
     * Like assistantAssignsSeat, stays null when absent, so callers must handle null as well as
     * true and false.
     */
    @Expose
    @SerializedName("internal")
    open var internal: Boolean? = null

    @Expose
    @SerializedName("internalId")
    open var internalId: String? = null

    @Expose
    @SerializedName("offlineSync")
    open var offlineSync: PBOfflineSyncDeparture? = null

    /**
     * customParams, customParamsAtTheEnd and preTripChecklist share the PBParamResponse type but
     * are kept as three separate lists under their own JSON keys.
     */
    @Expose
    @SerializedName("customParams")
    open var customParams: RealmList<PBParamResponse>? = null

    @Expose
    @SerializedName("customParamsAtTheEnd")
    open var customParamsAtTheEnd: RealmList<PBParamResponse>? = null

    @Expose
    @SerializedName("preTripChecklist")
    open var preTripChecklist: RealmList<PBParamResponse>? = null

    /**
     * Defaults to 0, so a missing distance reads the same as zero distance.
     */
    @Expose
    @SerializedName("estimatedDistance")
    open var estimatedDistance: Int = 0

    @Expose
    @SerializedName("estimatedArrival")
    open var estimatedArrival: Date? = null

    /**
     * Nullable list that stays null when the key is missing, like the other link lists.
     */
    @Expose
    @SerializedName("offlineLocations")
    open var offlineLocations: RealmList<PBDepartureFence>? = null
}
