/*
 * Holds one driver's state on a departure as a Realm-stored record, with each field read from and
 * written to JSON by Gson under the same key.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.RealmClass

import java.util.Date

@RealmClass
open class PBDepartureDriver: RealmObject() {
    @Expose
    @SerializedName("driverId")
    var driverId: String? = null

    @Expose
    @SerializedName("stateDate")
    var stateDate: Date? = null

    /**
     * Nullable, so a JSON object without isActive leaves it null rather than false.
     */
    @Expose
    @SerializedName("isActive")
    var isActive: Boolean? = null

    @Expose
    @SerializedName("state")
    var state: String? = null
}
