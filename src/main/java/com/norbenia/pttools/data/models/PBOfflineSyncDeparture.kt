/*
 * Realm record for a locally kept departure, keyed by an internal id, with a sync flag and a list
 * of dates.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.Date

@RealmClass
open class PBOfflineSyncDeparture : RealmObject() {

    @SerializedName("internalId")
    @Expose
    @PrimaryKey
    var internalId: String = ""

    @SerializedName("date")
    @Expose
    var date: Date? = null

    /**
     * A RealmList of Date holds primitive values rather than linked objects, and stays null when
     * the JSON has no historical key.
     */
    @SerializedName("historical")
    @Expose
    var historical: RealmList<Date>? = null

    @SerializedName("synced")
    @Expose
    var synced: Boolean? = null
}
