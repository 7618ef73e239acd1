/*
 * Holds a departure's enabled seats and reservations as Realm lists, keyed by a string id marked
 * as the Realm primary key. Gson maps the JSON names enabledSeats, reservations and _id onto these
 * properties.
 */
package com.norbenia.pttools.data.models.dataClass

import com.norbenia.pttools.data.models.PBEnabledSeats
import com.norbenia.pttools.data.models.PBUserReservation
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.annotations.PrimaryKey

open class DataDepartureOffline {
    @SerializedName("enabledSeats")
    @Expose
    open var enabledSeats: RealmList<PBEnabledSeats>? = null

    @SerializedName("reservations")
    @Expose
    open var reservations: RealmList<PBUserReservation>? = null

    @PrimaryKey
    @SerializedName("_id")
    @Expose
    open var id: String = ""
}
