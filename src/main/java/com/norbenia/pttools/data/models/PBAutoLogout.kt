/*
 * Stores the auto-logout setting read from JSON. When a key is missing, logout stays disabled and
 * the mode stays afterDepartureEnd.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBAutoLogout: RealmObject()  {

    @Expose
    @SerializedName("enabled")
    var enabled: Boolean = false

    @Expose
    @SerializedName("enum")
    var enum: String = "afterDepartureEnd"

    @Expose
    @SerializedName("timer")
    var timer: PBTimerAutoLogout? = null

}
