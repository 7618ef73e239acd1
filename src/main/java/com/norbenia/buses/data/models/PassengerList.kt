/*
 * Holds a Realm-stored switch, read from the JSON key "enabled", together with a nested set of
 * per-field flags under "data".
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class PassengerList : RealmObject() {
    @SerializedName("enabled")
    @Expose
    var enabled : Boolean = false
    @SerializedName("data")
    @Expose
    var data: PassengerListParam = PassengerListParam()
}
