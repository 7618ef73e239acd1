/*
 * Holds one signed-in account as the server returns it and as it is kept on the device. Gson fills
 * the fields from the JSON keys named in @SerializedName, and Realm stores the same object along
 * with its nested device, config, personal info and vehicle objects. Gson runs the no-argument
 * constructor, so any key missing from the JSON leaves its field at the initial value, which is
 * null for most fields.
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
open class PBAuth: RealmObject() {

    /**
     * Realm primary key, read from the JSON key _id. Saving another object with an id already
     * stored either replaces the stored row or fails, depending on the Realm call used.
     */
    @PrimaryKey
    @Index
    @Expose
    @SerializedName("_id")
    var id: String = ""

    @Expose
    @SerializedName("code")
    var code: String? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("email")
    var email: String? = null

    @Expose
    @SerializedName("superCommunities")
    var superCommunities: RealmList<String>? = null

    @Expose
    @SerializedName("superCommunityId")
    var superCommunityId: String? = null

    @Expose
    @SerializedName("communityId")
    var communityId: String? = null

    @Expose
    @SerializedName("communities")
    var communities: RealmList<String>? = null

    @Expose
    @SerializedName("accessToken")
    var accessToken: String? = null

    @Expose
    @SerializedName("rtlToken")
    var rtlToken: String? = null

    @Expose
    @SerializedName("refreshToken")
    var refreshToken: String? = null

    @Expose
    @SerializedName("active")
    var active: Boolean? = null

    @Expose
    @SerializedName("canCreateRoutes")
    var canCreateRoutes: Boolean? = null

    /**
     * Unlike the other flags, this starts as false. A reply without this key therefore reads as no
     * password change needed, while the other Boolean flags stay null.
     */
    @Expose
    @SerializedName("hasToChangePassword")
    var hasToChangePassword: Boolean? = false

    /**
     * The JSON key is auth but the property is oauth, so the code and the payload use different
     * names for the same value.
     */
    @Expose
    @SerializedName("auth")
    var oauth: PBOAuth? = null

    @Expose
    @SerializedName("device")
    var device: PBDevice? = null

    @Expose
    @SerializedName("externalDevice")
    var externalDevice: PBDevice? = null

    @Expose
    @SerializedName("config")
    var config: PBConfigAuth? = null

    @Expose
    @SerializedName("personalInfo")
    var personalInfo: PBPersonalInfo? = null

    @Expose
    @SerializedName("canReleaseReservations")
    var canReleaseReservations: Boolean? = null

    @Expose
    @SerializedName("externalDeviceToken")
    var externalDeviceToken: String? = null

    @Expose
    @SerializedName("chatToken")
    var chatToken: String? = null

    @Expose
    @SerializedName("vehicle")
    var vehicle: PBVehicleLinked? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("canUseActiveMode")
    var canUseActiveMode: Boolean? = null

    @Expose
    @SerializedName("vehicleId")
    var vehicleId: String? = null

}
