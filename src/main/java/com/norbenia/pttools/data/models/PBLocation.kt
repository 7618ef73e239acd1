/*
 * Stores a point with coordinates, an optional stop, a state and an estimated arrival, mapped by
 * Gson and kept in Realm. The Realm key is internalId, generated on the device, while the JSON _id
 * is a plain field that Realm does not keep unique.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date
import java.util.UUID

@RealmClass
open class PBLocation : RealmObject() {

    /**
     * init draws a new random UUID for every instance. A JSON internalId overwrites it; otherwise
     * each deserialized copy gets a different key.
     */
    @SerializedName("internalId")
    @Expose
    @PrimaryKey
    private var internalId: String

    @SerializedName("_id")
    @Expose
    private var id: String

    @SerializedName("stopId")
    @Expose
    private var stopId: String? = null

    /**
     * Non-null with a 0.0 default, so a missing coordinate reads as 0.0 and cannot be told apart
     * from a real zero.
     */
    @SerializedName("lat")
    @Expose
    private var lat: Double = 0.0

    @SerializedName("lon")
    @Expose
    private var lon: Double = 0.0

    @SerializedName("state")
    @Expose
    private var state: String? = null

    @SerializedName("estimatedArrival")
    @Expose
    private var estimatedArrival: Date? = null

    fun getId(): String = id

    fun setId(value: String) {
        id = value;
    }

    fun getLat(): Double = lat

    fun setLat(value: Double) {
        lat = value;
    }

    fun getLon(): Double = lon

    fun setLon(value: Double) {
        lon = value;
    }

    fun getStopId(): String? = stopId

    fun setStopId(value: String?) {
        stopId = value;
    }

    fun getState(): String? = state

    fun setState(value: String?) {
        state = value;
    }

    fun getEstimatedArrival(): Date? = estimatedArrival

    fun setEstimatedArrival(value: Date?) {
        estimatedArrival = value;
    }

    fun getInternalId(): String = internalId

    fun setInternalId(value: String) {
        internalId = value;
    }

    init {
        id = "";
        internalId = UUID.randomUUID().toString();
    }
}
