/*
 * Holds JSON settings for ending a service leg automatically, stored in Realm with no primary key.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBEndServiceLegAutomatically: RealmObject() {

    @Expose @SerializedName("enabled") var enabled: Boolean = false
    @Expose @SerializedName("stopId") var stopId: String? = null
    /**
     * Defaults to 100.0 when the key is missing.
     */
    @Expose @SerializedName("distance") var distance: Double = 100.0
    @Expose @SerializedName("timer") var timer: PBTimerAutoLogout? = null

}
