/*
 * Holds one nullable flag for unassigned departures, mapped from the JSON key enabled and stored
 * by Realm.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBRouteUnassignedDepartures : RealmObject() {

    @SerializedName("enabled")
    @Expose
    open var enabled: Boolean? = null

}
