/*
 * Defines a validation record that Realm stores and Gson reads and writes, with each field tied to
 * a JSON key through @SerializedName and marked @Expose. Most fields are nullable or have
 * defaults. The lateinit strings get their values in the no-arg constructor, which Gson and Realm
 * both call before they fill fields. Nested values point to other Realm objects, and synced starts
 * true.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date

@RealmClass
open class PBValidation: RealmObject {
    /**
     * Primary key taken from the JSON "_id" key. Realm keeps one object per key, so each record
     * needs a distinct value before it is stored.
     */
    @Expose @SerializedName("_id") @PrimaryKey @Index lateinit var id: String
    @Expose @SerializedName("departureId") lateinit var departureId: String
    @Expose @SerializedName("routeId") lateinit var routeId: String
    @Expose @SerializedName("remainingTickets") var remainingTickets: Int = 0
    @Expose @SerializedName("customQRValidation") var customQRValidation: String? = null
    @Expose @SerializedName("userId") lateinit var userId: String
    @Expose @SerializedName("communityId") lateinit var communityId: String
    @Expose @SerializedName("isCustom") var isCustom: Boolean = false
    @Expose @SerializedName("reason") var reason: RealmList<String>? = null
    @Expose @SerializedName("distance") var distance: Float? = null
    @Expose @SerializedName("lat") var lat: Float? = null
    @Expose @SerializedName("lon") var lon: Float? = null
    @Expose @SerializedName("qrCode") var qrCode: String? = null
    @Expose @SerializedName("token") lateinit var token: String
    @Expose @SerializedName("backCodeDNI") var backCodeDNI: String? = null
    @Expose @SerializedName("validated") var validated: Boolean = false
    @Expose @SerializedName("createdAt") var createdAt: Date? = null
    @Expose @SerializedName("linkedAt") var linkedAt: Date? = null
    @Expose @SerializedName("externalUserDetails") var externalUserDetails: WBPBUser? = null
    @Expose @SerializedName("assignedSeat") lateinit var assignedSeat: String
    @Expose @SerializedName("loc") var loc: RealmFloatPair? = null
    @Expose @SerializedName("isManual") var isManual: Boolean = false
    @Expose @SerializedName("latitude") var latitude: Double? = null
    @Expose @SerializedName("longitude") var longitude: Double? = null
    @Expose @SerializedName("override") var override: Boolean? = null
    @Expose @SerializedName("cardId") var cardId: String? = null
    @Expose @SerializedName("barCode") var barCode: String? = null
    @Expose @SerializedName("isDNI") var isDNI: Boolean = false
    @Expose @SerializedName("value") var value: String? = null
    @Expose @SerializedName("user") var user: ARUser? = null
    @Expose @SerializedName("dniInfo") var dniInfo: PBValidationDniInfo? = null
    @Expose @SerializedName("assistantId") var assistantId: String? = null
    @Expose @SerializedName("key") var key: String? = null
    @Expose @SerializedName("internalId") var internalId: String? = null
    @Expose @SerializedName("synced") var synced: Boolean = false

    /**
     * Realm needs a public no-arg constructor. Reading a lateinit field before it is assigned
     * throws, so every one is set here.
     */
    constructor(): super() {
        id = ""
        departureId = ""
        routeId = ""
        userId = ""
        communityId = ""
        token = ""
        // Stamps the time the object is built. Gson replaces it only when the JSON carries
        // createdAt.
        createdAt = Date()
        assignedSeat = ""
        // The constructor body runs after the field initializers, so this overrides the false
        // default. New objects, and parsed ones with no synced key, end up true.
        synced = true
    }
}
