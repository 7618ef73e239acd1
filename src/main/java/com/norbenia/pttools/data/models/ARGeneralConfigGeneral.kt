/*
 * Holds one optional string, isoTypeAlt, from the general object inside the UI settings; it stays
 * null when the JSON omits it.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class ARGeneralConfigGeneral : RealmObject() {

    @Expose
    @SerializedName("isoTypeAlt")
    var isoTypeAlt: String? = null
}
