/*
 * Maps one seat's availability from JSON into Realm, keyed by the JSON "_id".
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PBEnabledSeats: RealmObject() {

    @Expose @SerializedName("_id") @PrimaryKey var id: String = ""
    @Expose @SerializedName("seat") var seat: String = ""
    /**
     * Defaults to true, so a payload lacking this key marks the seat available.
     */
    @Expose @SerializedName("available") var available: Boolean = true
    @Expose @SerializedName("userId") var userId: String? = null

}
