/*
 * Realm object pairing an enabled flag with a nested PassengerListParam read from the JSON key
 * data; data stays null when that key is missing.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class PassengerList : RealmObject() {

    @SerializedName("data")
    @Expose
    open var data: PassengerListParam? = null

    @SerializedName("enabled")
    @Expose
    open var enabled: Boolean = false

}
