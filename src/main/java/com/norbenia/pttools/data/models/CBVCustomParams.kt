/*
 * Realm-stored limit rule from JSON: an enabled switch, an amount, a time in the unit string, and
 * skip settings.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

open class CBVCustomParams : RealmObject() {

    @SerializedName("allowsSkip")
    @Expose
    var allowsSkip: Boolean = false

    @SerializedName("amount")
    @Expose
    var amount: Int = 0

    @SerializedName("enabled")
    @Expose
    var enabled: Boolean = false

    @SerializedName("time")
    @Expose
    var time: Int = 0

    @SerializedName("unit")
    @Expose
    var unit: String? = null

    /**
     * Starts empty, not null, so it can be iterated when the JSON omits the key.
     */
    @SerializedName("userSkip")
    @Expose
    var userSkip = RealmList<String>()
}
