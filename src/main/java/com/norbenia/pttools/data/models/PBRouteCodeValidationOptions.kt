/*
 * Holds route code validation options: an on/off flag and a free-form type string, both nullable
 * and mapped by Gson.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class PBRouteCodeValidationOptions : RealmObject() {
    @SerializedName("enabled")
    @Expose
    open var enabled: Boolean? = null

    @SerializedName("type")
    @Expose
    open var type: String? = null
}
