/*
 * Holds a validation result in Realm, mapped from JSON by the @SerializedName keys. It repeats the
 * location, route and reason fields of PBValidation but has no card, seat or ticket data.
 */
package com.norbenia.buses.data.models

import com.norbenia.buses.data.models.utils.RealmFloatPair
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.Date

@RealmClass
open class PBValidationInfo : RealmObject() {

    @Expose
    @SerializedName("communityId")
    var communityId: String = ""
    @Expose
    @SerializedName("createdAt")
    var createdAt: Date = Date()
    @Expose
    @SerializedName("departureId")
    var departureId: String = ""
    /**
     * This is the primary key, taken from JSON "_id". Realm keeps one stored object per key, so an
     * update by key replaces the matching record.
     */
    @Expose
    @PrimaryKey
    @SerializedName("_id")
    var id: String = ""
    @Expose
    @SerializedName("latitude")
    var latitude: Float? = null
    @Expose
    @SerializedName("loc")
    var loc: RealmFloatPair? = null
    @Expose
    @SerializedName("longitude")
    var longitude: Float? = null
    /**
     * Reason strings are held in a RealmList, which Realm stores as a list of primitive values.
     */
    @Expose
    @SerializedName("reason")
    var reason: RealmList<String> = RealmList()
    @Expose
    @SerializedName("routeId")
    var routeId: String = ""
    @Expose
    @SerializedName("synced")
    var synced: Boolean? = null
    @Expose
    @SerializedName("userId")
    var userId: String = ""
    @Expose
    @SerializedName("validated")
    var validated: Boolean = false
}
