/*
 * Realm object storing coordinates as a flat list of Float values rather than pairs; the list
 * stays null when the JSON key is absent.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class WayPointNotAssigned: RealmObject() {
    @SerializedName("coordinates")
    @Expose
    open var coordinates: RealmList<Float>? = null
}
