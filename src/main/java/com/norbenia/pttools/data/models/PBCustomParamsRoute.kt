/*
 * Pairs a nullable enabled flag with a nullable list of PBCustomParamsDetail entries, and both
 * stay null when their JSON keys are missing.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class PBCustomParamsRoute : RealmObject()
{
    @Expose
    @SerializedName("enabled")
    var enabled: Boolean? = null

    @Expose
    @SerializedName("params")
    var params: RealmList<PBCustomParamsDetail>? = null
}
