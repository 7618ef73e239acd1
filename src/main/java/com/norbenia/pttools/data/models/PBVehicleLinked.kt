package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * Linked vehicle information.
 */
@RealmClass
open class PBVehicleLinked : RealmObject() {
    /** identifier */
    @PrimaryKey
    @Index
    @Expose
    @SerializedName("_id")
    var id: String = ""

    /** communities identifiers */
    @Expose
    @SerializedName("communities")
    var communities: RealmList<String>? = null

    /** supercommunities identifiers */
    @Expose
    @SerializedName("superCommunities")
    var superCommunities: RealmList<String>? = null

    /** continuous GPS flag */
    @Expose
    @SerializedName("continuousGPS")
    var continuousGPS: Boolean? = null

    /** vehicle plate */
    @Expose
    @SerializedName("plate")
    var plate: String? = null

    /** vehicle code */
    @Expose
    @SerializedName("code")
    var code: String? = null

    /** availability flag */
    @Expose
    @SerializedName("available")
    var available: Boolean? = null

    /** vehicle category */
    @Expose
    @SerializedName("category")
    var category: PBVehicleLinkedCategory? = null
}
