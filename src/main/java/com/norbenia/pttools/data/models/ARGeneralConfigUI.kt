/*
 * Groups the two nested UI objects reached through ARGeneralConfig.ui, general and design, each
 * null when the JSON leaves it out.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class ARGeneralConfigUI : RealmObject() {

    @Expose
    @SerializedName("general")
    var general: ARGeneralConfigGeneral? = null

    @Expose
    @SerializedName("design")
    var design: ARGeneralConfigDesign? = null
}
