/*
 * Stores a driver in Realm, keyed by its code, with the code and name read by Gson from keys of
 * the same names.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PBDriver : RealmObject(){

    @Expose
    @SerializedName("code")
    @PrimaryKey
    var code: String = ""


    @Expose
    @SerializedName("name")

    var name: String = ""
}
