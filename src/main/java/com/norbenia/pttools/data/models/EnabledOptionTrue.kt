/*
 * Same single "enabled" flag as EnabledOption, but on by default when the JSON omits it.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class EnabledOptionTrue : RealmObject() {

    @SerializedName("enabled")
    @Expose
    var enabled: Boolean = true
}
