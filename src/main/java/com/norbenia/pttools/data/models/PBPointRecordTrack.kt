/*
 * Realm-stored track point that Gson maps to JSON under the keys shown; PBRecordTrack keeps these
 * points in its points and stops lists.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass
import java.util.Date

@RealmClass
open class PBPointRecordTrack: RealmObject() {

    @SerializedName("lat")
    @Expose
    open var lat: Double?  = null

    @SerializedName("lon")
    @Expose
    open var lon: Double?  = null

    @SerializedName("loc")
    @Expose
    open var loc: RealmFloatPair?  = null

    @SerializedName("name")
    @Expose
    open var name: String? = null

    @SerializedName("order")
    @Expose
    open var order: Int = 0

    /**
     * Set to the construction time, so the point keeps that time when incoming JSON has no
     * createdAt.
     */
    @SerializedName("createdAt")
    @Expose
    open var createdAt: Date? = Date()
}
