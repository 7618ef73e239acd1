/*
 * Holds identity document details for a validation as a Realm object. Every field is nullable, so
 * a JSON key that is missing stays null.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBValidationDniInfo: RealmObject {
    @Expose @SerializedName("name") var name: String? = null
    @Expose @SerializedName("dni") var dni: String? = null
    @Expose @SerializedName("country") var country: String? = null
    @Expose @SerializedName("type") var type: String? = null

    constructor(): super()
}
