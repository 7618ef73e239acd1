/*
 * Realm object holding one sync response: stop checks, departures, boarding events and
 * validations, each read from the JSON key of the same name. Departures and validations start as
 * empty RealmLists, while checkStops and events stay null when their keys are absent.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class ResponseSyncDeparture : RealmObject() {

    @SerializedName("checkStops")
    @Expose
    open var checkStops: RealmList<PBStopCheck>? = null

    @SerializedName("departures")
    @Expose
    open var departures: RealmList<PBDeparture> = RealmList()

    @SerializedName("events")
    @Expose
    open var events: RealmList<PBEventBoarding>? = null

    @SerializedName("validations")
    @Expose
    open var validations: RealmList<PBValidation> = RealmList()
}
