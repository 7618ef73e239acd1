package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date

/**
 * Model validation for passengers
 */
@RealmClass
open class PBValidationInfo : RealmObject() {
    /** identifier */
    @PrimaryKey
    @Index
    @Expose
    @SerializedName("_id")
    var id: String = ""

    /** departure identifier */
    @Expose
    @SerializedName("departureId")
    var departureId: String = ""

    /** user identifier */
    @Expose
    @SerializedName("userId")
    var userId: String = ""

    /** community identifier */
    @Expose
    @SerializedName("communityId")
    var communityId: String = ""

    /** card identifier */
    @Expose
    @SerializedName("cardId")
    var cardId: String? = null

    /** passenger assigned seat */
    @Expose
    @SerializedName("assignedSeat")
    var assignedSeat: String? = null

    /** list of reasons over passenger validation */
    @Expose
    @SerializedName("reason")
    var reason: RealmList<String>? = null

    /** creation timestamp */
    @Expose
    @SerializedName("createdAt")
    var createdAt: Date? = null

    /** QR code */
    @Expose
    @SerializedName("qrCode")
    var qrCode: String? = null

    /** sync status */
    @Expose
    @SerializedName("synced")
    var synced: Boolean? = null

    /** passenger validated flag */
    @Expose
    @SerializedName("validated")
    var validated: Boolean = false
}
