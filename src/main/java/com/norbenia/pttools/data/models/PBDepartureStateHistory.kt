/*
 * One entry in a departure's state history, recording which state was reached, when, and with
 * which driver and provider, stored in Realm and mapped by Gson.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.RealmClass

import java.util.Date

@RealmClass
open class PBDepartureStateHistory: RealmObject() {

    @Expose
    @SerializedName("state")
    var state: String? = null

    @Expose
    @SerializedName("date")
    var date: Date? = null

    @Expose
    @SerializedName("driverId")
    var driverId: String? = null

    @Expose
    @SerializedName("providerId")
    var providerId: String? = null
}
