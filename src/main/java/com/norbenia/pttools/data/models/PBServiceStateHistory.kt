/*
 * Stores one dated state entry of a service, keyed by _id. The entry holds the state string, a
 * provider id and a link to the previous reservation.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.Date

@RealmClass
open class PBServiceStateHistory : RealmObject() {

    @SerializedName("date")
    @Expose
    open var date: Date? = null

    /**
     * Because id is the primary key, entries sharing an id map to a single Realm row. An
     * update-style insert overwrites that row instead of duplicating it.
     */
    @PrimaryKey
    @SerializedName("_id")
    @Expose
    open var id: String = ""

    @SerializedName("previousReservation")
    @Expose
    open var previousReservation: PBReservationService? = null

    @SerializedName("providerId")
    @Expose
    open var providerId: String? = null

    @SerializedName("state")
    @Expose
    open var state: String? = null

}
