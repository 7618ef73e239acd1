/*
 * Holds the departures count for offline sync; amount stays null when the JSON omits it.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class PBDriverAppOfflineSyncDepartures: RealmObject() {

    @Expose @SerializedName("amount") var amount: Int? = null

}
