/*
 * Describes a departure service with its route, origin stop, vehicle, reservation count and notes.
 * It is stored in Realm keyed by the service id and filled from JSON by Gson.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.Date

@RealmClass
open class PBDepartureNotAssigned: RealmObject() {
    /**
     * The primary key is read from and written to the JSON key "serviceId", not "_id" as in the
     * fence, device and driver models.
     */
    @Expose
    @SerializedName("serviceId")
    @PrimaryKey
    @Index
    var id: String = ""

    /**
     * Nullable, so a JSON object without originStop leaves it null, and the same holds for every
     * other optional field here.
     */
    @Expose
    @SerializedName("originStop")
    var originStop: WayPointNotAssigned? = null

    @Expose
    @SerializedName("observations")
    var observations: String? = null

    @Expose
    @SerializedName("reservations")
    var reservations: Int? = null

    @Expose
    @SerializedName("routeId")
    var routeId: String? = null

    @Expose
    @SerializedName("routeName")
    var routeName: String? = null

    @Expose
    @SerializedName("scheduled")
    var scheduled: Boolean? = null

    @Expose
    @SerializedName("serviceDate")
    var serviceDate: Date? = null

    @Expose
    @SerializedName("vehicleId")
    var vehicleId: String? = null
}
