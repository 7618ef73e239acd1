/*
 * Stores a device's identity, tokens, communities and vehicle as one Realm record, with each field
 * mapped to a JSON key by Gson.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PBDevice: RealmObject() {

    @PrimaryKey
    @Index
    @Expose
    @SerializedName("_id")
    var id: String = ""

    @Expose
    @SerializedName("accessToken")
    var accessToken: String = ""

    @Expose
    @SerializedName("build")
    var build: String? = null

    /**
     * Both community lists are nullable, so a missing JSON field stays null rather than becoming
     * an empty list.
     */
    @Expose
    @SerializedName("communities")
    var communities: RealmList<String>? = null

    @Expose
    @SerializedName("communityId")
    var communityId: String = ""

    @Expose
    @SerializedName("manufacturer")
    var manufacturer: String? = null

    @Expose
    @SerializedName("model")
    var model: String? = null

    @Expose
    @SerializedName("notificationToken")
    var notificationToken: String? = null

    @Expose
    @SerializedName("rtlToken")
    var rtlToken: String? = null

    @Expose
    @SerializedName("superCommunities")
    var superCommunities: RealmList<String>? = null

    @Expose
    @SerializedName("superCommunityId")
    var superCommunityId: String = ""

    @Expose
    @SerializedName("userFriendlyId")
    var userFriendlyId: String? = null

    /**
     * The vehicle object and vehicleId are separate fields, each set on its own from JSON, so
     * nothing here keeps them matching.
     */
    @Expose
    @SerializedName("vehicle")
    var vehicle: PBVehicle? = null

    @Expose
    @SerializedName("vehicleId")
    var vehicleId: String? = null

    /**
     * Assigns the four non-null strings again after their initializers, so a new device, including
     * one Gson creates, has them set before any JSON values are applied.
     */
    init {
        this.id = ""
        this.communityId = ""
        this.superCommunityId = ""
        this.accessToken = ""
    }

}
