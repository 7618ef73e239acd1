/*
 * Keeps a single toDrivers flag from JSON, which stays false when the key is absent.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class PBShowServiceCost : RealmObject() {
    @SerializedName("toDrivers")
    @Expose
    var toDrivers: Boolean = false

}
