package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

/**
 * Model validation parameters for passengers
 */
open class PBValidationParams : RealmObject() {
    /** is validation enabled */
    @Expose
    @SerializedName("enabled")
    var enabled: Boolean? = null

    /** list of driver parameters for validation */
    @Expose
    @SerializedName("driverParams")
    var driverParams: RealmList<PBCustomParamsDetail>? = null
}
