/*
 * Realm-stored wrapper read from JSON that links the driver-app offline-sync settings to their
 * departures settings.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class PBDriverAppOfflineSync: RealmObject() {

    @Expose @SerializedName("departures") var departures: PBDriverAppOfflineSyncDepartures? = null

}
