/*
 * Holds a route's override settings for validation: an on/off flag and a list of error type
 * strings.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBRouteOverrideValidation : RealmObject() {

    @SerializedName("enabled")
    @Expose
    open var enabled: Boolean? = null

    @SerializedName("errorTypes")
    @Expose
    open var errorTypes: RealmList<String>? = null

}
