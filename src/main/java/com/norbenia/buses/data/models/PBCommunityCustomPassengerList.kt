/*
 * Holds one key/value string pair, used as an element of the custom list in
 * PBCommunityPassengerList.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PBCommunityCustomPassengerList : RealmObject() {

    /**
     * Realm primary key read from the JSON _id field, so stored entries must have distinct ids.
     */
    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String


    @SerializedName("key")
    @Expose
    var key: String

    @SerializedName("value")
    @Expose
    var value: String


    init {
        id = ""
        key = ""
        value = ""
    }

}
