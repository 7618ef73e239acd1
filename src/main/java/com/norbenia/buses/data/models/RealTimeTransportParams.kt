/*
 * Wraps bus parameters under the JSON key "buses", starting from a fresh default BusParams.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class RealTimeTransportParams : RealmObject() {
    @SerializedName("buses")
    @Expose
    var buses: BusParams = BusParams()
}
