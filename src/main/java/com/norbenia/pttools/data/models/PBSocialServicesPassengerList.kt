/*
 * Wraps one number string from JSON as a Realm object, defaulting to empty.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class PBSocialServicesPassengerList : RealmObject() {
    @SerializedName("number")
    @Expose
    var number: String = ""
}
