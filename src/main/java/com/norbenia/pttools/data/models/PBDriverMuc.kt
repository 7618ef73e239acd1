/*
 * Maps a JSON record tying a driver id to a code, stored in Realm.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PBDriverMuc: RealmObject() {

    /**
     * The JSON "_id" key is the Realm primary key, allowing one stored row per id.
     */
    @Expose @SerializedName("_id") @PrimaryKey var id: String = ""
    @Expose @SerializedName("driverId") var driverId: String = ""
    @Expose @SerializedName("code") var code: String = ""

}
