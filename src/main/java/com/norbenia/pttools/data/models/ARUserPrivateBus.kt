/*
 * Wraps the optional validation data for a user's private bus membership in one nested Realm
 * object.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class ARUserPrivateBus : RealmObject() {
    @Expose
    @SerializedName("validation")
    var validation: ARUserPrivateBusValidation? = null

}
