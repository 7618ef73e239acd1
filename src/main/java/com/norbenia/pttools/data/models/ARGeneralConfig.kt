/*
 * Holds the general display flags from the config's general object, both false when absent, and
 * the nested UI settings, which stay null if missing.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class ARGeneralConfig : RealmObject() {

    @Expose
    @SerializedName("use24hFormat")
    var use24hFormat: Boolean = false

    @Expose
    @SerializedName("hidePersonalInfoForSC")
    var hidePersonalInfoForSC: Boolean = false

    @Expose
    @SerializedName("ui")
    var ui: ARGeneralConfigUI? = null
}
