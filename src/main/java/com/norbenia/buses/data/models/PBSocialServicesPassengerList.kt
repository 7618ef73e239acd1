/*
 * Maps a record with a string number to a Realm row keyed by id, filled from JSON through Gson's
 * _id and number keys.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PBSocialServicesPassengerList: RealmObject() {

    @SerializedName("_id")
    @Expose
    @PrimaryKey
    var id: String = ""

    @SerializedName("number")
    @Expose
    var number: String = ""
}
