/*
 * Describes one bus departure as a Realm-persisted object that Gson also maps to and from JSON by
 * the serialized names. Every field is private and reached only through an explicit get/set pair,
 * and the class is open so Realm can subclass it. JSON keys that are absent leave a field at the
 * default from its declaration and the init block.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date

@RealmClass
open class ARBusDeparture : RealmObject() {

    @Expose
    @SerializedName("_id")
    private var id: String = ""

    @Expose
    @SerializedName("tripId")
    private var tripId: String = ""

    /**
     * routeName, not the _id field, is the primary key, so Realm keeps at most one stored
     * departure per route name, and two departures on the same route share a key.
     */
    @PrimaryKey
    @Expose
    @SerializedName("routeName")
    private var routeName: String = ""

    @Expose
    @SerializedName("routeDescription")
    private var routeDescription: String = ""

    @Expose
    @SerializedName("expectedDeparture")
    private var expectedDeparture: Date = Date()

    /**
     * The real departure and arrival start as null until set, unlike the expected departure, which
     * defaults to the moment the object is built.
     */
    @Expose
    @SerializedName("realDeparture")
    private var realDeparture: Date? = null

    @Expose
    @SerializedName("realArrival")
    private var realArrival: Date? = null

    @Expose
    @SerializedName("driverName")
    private var driverName: String = ""

    @Expose
    @SerializedName("driverId")
    private var driverId: String = ""

    @Expose
    @SerializedName("busPlate")
    private var busPlate: String = ""

    @Expose
    @SerializedName("accessToken")
    private var accessToken: String = ""

    @Expose
    @SerializedName("active")
    private var active: Boolean = false


    /**
     * Reassigns the same defaults the declarations already give, and leaves the two nullable dates
     * and active untouched.
     */
    init {
        id = ""
        tripId = ""
        routeName = ""
        routeDescription = ""
        expectedDeparture = Date()
        driverName = ""
        driverId = ""
        busPlate = ""
        accessToken = ""
    }

    fun getId() = id
    fun setId(value: String) { id = value }

    fun getTripId() = tripId
    fun setTripId(value: String) { tripId = value }

    fun getRouteName() = routeName
    fun setRouteName(value: String) { routeName = value }

    fun getRouteDescription() = routeDescription
    fun setRouteDescription(value: String) { routeDescription = value }

    fun getExpectedDeparture() = expectedDeparture
    fun setExpectedDeparture(value: Date) { expectedDeparture = value }

    fun getRealDeparture() = realDeparture
    fun setRealDeparture(value: Date?) { realDeparture = value }

    fun getRealArrival() = realArrival
    fun setRealArrival(value: Date?) { realArrival = value }

    fun getDriverName() = driverName
    fun setDriverName(value: String) { driverName = value }

    fun getDriverId() = driverId
    fun setDriverId(value: String) { driverId = value }

    fun getBusPlate() = busPlate
    fun setBusPlate(value: String) { busPlate = value }

    fun getAccessToken() = accessToken
    fun setAccessToken(value: String) { accessToken = value }

    fun getActive() = active
    fun setActive(value: Boolean) { active = value }
}
