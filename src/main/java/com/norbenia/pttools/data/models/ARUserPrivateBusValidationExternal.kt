/*
 * Holds one nullable flag, stored by Realm and read from the JSON key "required"; it stays null
 * unless the JSON gives a value.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class ARUserPrivateBusValidationExternal : RealmObject() {

    @SerializedName("required")
    @Expose
    var required: Boolean? = null
}
