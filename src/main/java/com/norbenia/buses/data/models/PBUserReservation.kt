/*
 * Stores a user reservation in Realm and maps it from JSON, keyed by the server's "_id" value and
 * holding the owning user's id.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PBUserReservation: RealmObject() {

    @Expose
    @PrimaryKey
    @SerializedName("_id")
    var id: String = ""

    @Expose
    @SerializedName("userId")
    var userId: String = ""
}
