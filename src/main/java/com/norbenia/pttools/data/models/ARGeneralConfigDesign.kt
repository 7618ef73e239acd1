/*
 * Holds the design strings logoType, isoType and color exactly as the JSON gives them; none is
 * parsed or checked here, and each stays null when missing.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class ARGeneralConfigDesign : RealmObject() {

    @Expose
    @SerializedName("logoType")
    var logoType: String? = null

    @Expose
    @SerializedName("isoType")
    var isoType: String? = null

    @Expose
    @SerializedName("color")
    var color: String? = null
}
