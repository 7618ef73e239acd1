/*
 * Stores a service record in Realm, keyed by the JSON _id. Each service links to lists of
 * reservations, resources, state history entries and validations, each of which is null when its
 * JSON key is absent.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PBService : RealmObject() {

    /**
     * As the primary key, id lets Realm's update-style inserts replace the stored service with the
     * same id instead of adding a second one.
     */
    @PrimaryKey
    @SerializedName("_id")
    @Expose
    open var id: String = ""

    @SerializedName("reservations")
    @Expose
    open var reservations: RealmList<PBUserReservation>? = null

    @SerializedName("resources")
    @Expose
    open var resources: RealmList<PBResourceService>? = null

    @SerializedName("stateHistory")
    @Expose
    open var stateHistory: RealmList<PBServiceStateHistory>? = null

    @SerializedName("validations")
    @Expose
    open var validations: RealmList<PBValidation>? = null

}
