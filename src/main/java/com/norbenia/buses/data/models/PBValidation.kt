/*
 * Stores a validation record in Realm and maps it to and from JSON through Gson, using each
 * field's @SerializedName key. The class is open because Realm subclasses every RealmObject.
 * Non-null fields start from defaults, while the nullable Float, Int and Boolean fields stay null
 * until a value is set.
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
open class PBValidation : RealmObject() {

    @Expose
    @SerializedName("assignedSeat")
    var assignedSeat: String = ""
    @Expose
    @SerializedName("cardId")
    var cardId: String = ""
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
     * The JSON key is "token", not the property name, so renaming the property leaves the wire
     * format unchanged.
     */
    @Expose
    @SerializedName("token")
    var departureTk: String = ""
    @Expose
    @SerializedName("distance")
    var distance: Float? = null
    @Expose
    @PrimaryKey
    @SerializedName("_id")
    var id: String = ""
    /**
     * lat/lon and latitude/longitude are separate JSON keys, and each property is filled only from
     * its own key.
     */
    @Expose
    @SerializedName("lat")
    var lat: Float? = null
    @Expose
    @SerializedName("latitude")
    var latitude: Float? = null
    @Expose
    @SerializedName("loc")
    var loc: RealmFloatPair? = null
    @Expose
    @SerializedName("lon")
    var lon: Float? = null
    @Expose
    @SerializedName("longitude")
    var longitude: Float? = null
    @Expose
    @SerializedName("qrCode")
    var qrCode: String = ""
    @Expose
    @SerializedName("reason")
    var reason: RealmList<String> = RealmList()
    var remaining: Int? = null
    @Expose
    @SerializedName("remainingTickets")
    var remainingTickets: Int = 0
    @Expose
    @SerializedName("routeId")
    var routeId: String = ""
    @Expose
    @SerializedName("synced")
    var synced: Boolean? = null
    @Expose
    @SerializedName("updatedAt")
    var updatedAt: Date = Date()
    @Expose
    @SerializedName("userId")
    var userId: String = ""
    @Expose
    @SerializedName("validated")
    var validated: Boolean = false
}
