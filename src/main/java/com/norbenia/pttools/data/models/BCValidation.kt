/*
 * Realm-stored switch plus a field name, read from the JSON keys "enabled" and "field"; both
 * default to off and blank.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class BCValidation : RealmObject() {

    @SerializedName("enabled")
    @Expose
    var enabled: Boolean = false

    @SerializedName("field")
    @Expose
    var field: String = ""
}
