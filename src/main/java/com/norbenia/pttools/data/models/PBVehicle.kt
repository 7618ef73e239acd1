package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * Vehicle information.
 */
@RealmClass
open class PBVehicle : RealmObject() {
    /** identifier */
    @PrimaryKey
    @Index
    @Expose
    @SerializedName("_id")
    var id: String = ""

    /** vehicle plate */
    @Expose
    @SerializedName("plate")
    var plate: String = ""

    /** vehicle code */
    @Expose
    @SerializedName("code")
    var code: String? = null

    /** availability flag */
    @Expose
    @SerializedName("available")
    var available: Boolean? = null

    /** continuous GPS flag */
    @Expose
    @SerializedName("continuousGPS")
    var continuousGPS: Boolean? = null

    /** vehicle category */
    @Expose
    @SerializedName("category")
    var category: PBVehicleCategory? = null

    /** communities identifiers */
    @Expose
    @SerializedName("communities")
    var communities: RealmList<String>? = null

    /** supercommunities identifiers */
    @Expose
    @SerializedName("superCommunities")
    var superCommunities: RealmList<String>? = null
}
