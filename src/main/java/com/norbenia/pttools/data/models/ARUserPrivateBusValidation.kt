/*
 * Holds the external validation object for a private bus, which stays null when the JSON omits the
 * "external" key.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class ARUserPrivateBusValidation : RealmObject() {
    @Expose
    @SerializedName("external")
    var external: ARUserPrivateBusValidationExternal? = null
}
