/*
 * Realm-stored confirmation wait read from JSON; with no input it is disabled, with an amount of 1
 * in the unit "hours".
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class MinimumConfirmationTime : RealmObject() {

    @SerializedName("amount")
    @Expose
    var amount: Int = 1

    @SerializedName("enabled")
    @Expose
    var enabled: Boolean = false

    @SerializedName("unit")
    @Expose
    var unit: String = "hours"
}
