/*
 * Pairs two PBCustomParamsRoute branches under the ifExists and ifNotExists keys; either may be
 * null when its JSON key is absent.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class PBParamsIfExistOrNot : RealmObject() {

    @SerializedName("ifExists")
    @Expose
    var ifExists: PBCustomParamsRoute? = null

    @SerializedName("ifNotExists")
    @Expose
    var ifNotExists: PBCustomParamsRoute? = null
}
