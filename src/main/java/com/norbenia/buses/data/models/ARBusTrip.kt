/*
 * Holds a trip's name, route and colour as a Realm object mapped from snake_case JSON keys, with
 * get/set pairs over private fields.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class ARBusTrip : RealmObject() {

    /**
     * The trip_id value is the primary key, so each trip name is stored once.
     */
    @PrimaryKey
    @Expose
    @SerializedName("trip_id")
    private var tripName: String = ""

    @Expose
    @SerializedName("route_id")
    private var routeName: String = ""

    @Expose
    @SerializedName("route_color")
    private var color: String = ""

    /**
     * The stops key is read into an Int count, so it must be a JSON number.
     */
    @Expose
    @SerializedName("stops")
    private var stopQty: Int = 0

    init {
        tripName = ""
        routeName = ""
        color = ""
    }

    fun getTripName() = tripName
    fun setTripName(value: String) { tripName = value }

    fun getRouteName() = routeName
    fun setRouteName(value: String) { routeName = value }

    fun getColor() = color
    fun setColor(value: String) { color = value }

    fun getStopQty() = stopQty
    fun setStopQty(value: Int) { stopQty = value }
}
