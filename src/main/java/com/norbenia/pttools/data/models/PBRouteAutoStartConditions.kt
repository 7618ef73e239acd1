/*
 * Holds two nullable flags for a route's auto start, which Gson maps from JSON and Realm stores.
 * Each flag stays null when its JSON key is absent.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class PBRouteAutoStartConditions : RealmObject() {
    @SerializedName("allowStop")
    @Expose
    open var allowStop: Boolean? = null

    @SerializedName("enabled")
    @Expose
    open var enabled: Boolean? = null
}
