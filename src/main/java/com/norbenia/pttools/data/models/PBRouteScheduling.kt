/*
 * Holds one nullable scheduling flag, which stays null when the JSON has no enabled key.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class PBRouteScheduling : RealmObject() {

    @SerializedName("enabled")
    @Expose
    open var enabled: Boolean? = null

}
