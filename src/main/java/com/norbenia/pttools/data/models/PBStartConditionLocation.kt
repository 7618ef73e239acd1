/*
 * Describes a location-based start condition as an enabled flag, a type string and the stop ids it
 * refers to, stored by Realm.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBStartConditionLocation : RealmObject() {
    @SerializedName("enabled") @Expose var enabled: Boolean = false
    /**
     * Starts as an empty list rather than null, so the list can be read before any stop ids are
     * loaded.
     */
    @SerializedName("stopIds") @Expose var stopIds: RealmList<String> = RealmList()
    @SerializedName("type") @Expose var type: String = ""
}
