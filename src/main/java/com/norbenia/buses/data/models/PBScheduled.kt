/*
 * Maps one scheduled service record between its JSON form, read and written by Gson through the
 * serialized names, and a Realm table keyed by id. Every field has a default, so keys missing from
 * the JSON keep these values after the no-argument constructor runs. The seat and reservation
 * lists are stored as Realm links to other model objects.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date

/**
 * The class stays open so Realm can subclass it with its proxy, and extending RealmObject makes it
 * a managed model.
 */
@RealmClass
open class PBScheduled: RealmObject() {

    /**
     * Realm keeps one row per id, so inserting a second object with the same id fails unless it is
     * written as an update.
     */
    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String = ""

    @SerializedName("active")
    @Expose
    var active: Boolean = false

    @SerializedName("sharing")
    @Expose
    var sharing: Boolean = false

    @SerializedName("rounds")
    @Expose
    var rounds: Int = 0

    @SerializedName("distance")
    @Expose
    var distance: Int = 0

    @SerializedName("scheduled")
    @Expose
    var scheduled: Boolean = false

    @SerializedName("hasExternalGPS")
    @Expose
    var hasExternalGPS: Boolean = false

    @SerializedName("allowsSnapshots")
    @Expose
    var allowsSnapshots: Boolean = false

    @SerializedName("usesOfflineCount")
    @Expose
    var usesOfflineCount: Boolean = false

    @SerializedName("communityId")
    @Expose
    var communityId: String = ""

    @SerializedName("driverId")
    @Expose
    var driverId: String = ""

    @SerializedName("driverCode")
    @Expose
    var driverCode: String = ""

    @SerializedName("vehicleId")
    @Expose
    var vehicleId: String = ""

    @SerializedName("busCode")
    @Expose
    var busCode: String = ""

    @SerializedName("capacity")
    @Expose
    var capacity: Int = 0

    @SerializedName("routeId")
    @Expose
    var routeId: String = ""

    @SerializedName("serviceId")
    @Expose
    var serviceId: String = ""

    /**
     * Defaults to the moment the object was constructed, not to any value from the server.
     */
    @SerializedName("serviceDate")
    @Expose
    var serviceDate: Date = Date()

    @SerializedName("enabledSeats")
    @Expose
    var enabledSeats: RealmList<PBEnabledSeats> = RealmList()

    @SerializedName("startCapacity")
    @Expose
    var startCapacity: Int = 0

    @SerializedName("reservations")
    @Expose
    var reservations: RealmList<PBUserReservation> = RealmList()

    @SerializedName("createdAt")
    @Expose
    var createdAt: Date = Date()

    @SerializedName("updatedAt")
    @Expose
    var updatedAt: Date = Date()
}
