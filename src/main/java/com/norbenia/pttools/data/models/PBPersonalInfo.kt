/*
 * Realm-stored profile data holding only a nullable avatar string read from the JSON avatar key.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBPersonalInfo : RealmObject() {

    @SerializedName("avatar")
    @Expose
    var avatar: String? = null
}
