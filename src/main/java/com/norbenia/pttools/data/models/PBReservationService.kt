/*
 * Realm-stored reservation linking a user id to a stop id, read from and written to JSON by Gson
 * under the keys _id, userId and stopId.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PBReservationService: RealmObject() {

    @PrimaryKey
    @Index
    @SerializedName("_id")
    @Expose
    open var id: String = ""

    @SerializedName("userId")
    @Expose
    open var userId: String? = null

    @SerializedName("stopId")
    @Expose
    open var stopId: String? = null
}
