/*
 * One restriction rule used by PBRestrictPassengers: an enabled flag, an excludes flag, a list of
 * key-to-values parameters and a conditional string.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBRestrictCondition: RealmObject() {

    @SerializedName("enabled")
    @Expose
    open var enabled: Boolean? = null

    @SerializedName("excludes")
    @Expose
    open var excludes: Boolean? = null

    /**
     * Stays null, not empty, when the JSON omits parameters.
     */
    @SerializedName("parameters")
    @Expose
    open var parameters: RealmList<PBRestrictConditionParameter>? = null

    @SerializedName("conditional")
    @Expose
    open var conditional: String? = null
}
