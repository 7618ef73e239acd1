/*
 * Gson-mapped Realm object pairing a nested PBAuth record with a type string; both stay null when
 * the JSON omits their keys.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBLogin : RealmObject() {

    @SerializedName("auth")
    @Expose
    var auth: PBAuth? = null

    @SerializedName("type")
    @Expose
    var type: String? = null
}
