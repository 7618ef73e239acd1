/*
 * Holds authorization settings as a Realm object that Gson fills from JSON.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBConfigAuth : RealmObject()
{
    @Expose
    @SerializedName("autoLogout")
    var autoLogout: PBAutoLogout? = null

    /**
     * Unlike the Boolean flags in PBCommunityConfig, these are nullable, so a missing key leaves
     * null rather than false.
     */
    @Expose
    @SerializedName("showActiveVehicles")
    var showActiveVehicles: Boolean? = null

    @Expose
    @SerializedName("canStopDepartures")
    var canStopDepartures: Boolean? = null

    @Expose
    @SerializedName("canStartDepartures")
    var canStartDepartures: Boolean? = null
}
