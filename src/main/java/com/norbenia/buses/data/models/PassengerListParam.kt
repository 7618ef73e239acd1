/*
 * Stores four boolean flags in Realm, each read from the JSON key of the same name and each false
 * until a value is set.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class PassengerListParam : RealmObject() {
    @SerializedName("community")
    @Expose
    var community : Boolean = false
    @SerializedName("fullName")
    @Expose
    var fullName : Boolean = false
    @SerializedName("phone")
    @Expose
    var phone : Boolean = false
    @SerializedName("validationParam")
    @Expose
    var validationParam : Boolean = false
}
