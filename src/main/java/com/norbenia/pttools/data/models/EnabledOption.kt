/*
 * Realm-stored wrapper for one JSON "enabled" flag, off unless the JSON sets it.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class EnabledOption : RealmObject() {

    @SerializedName("enabled")
    @Expose
    var enabled: Boolean = false

}
