/*
 * Gson fills these nullable fields from the matching JSON keys and Realm stores them. The no-arg
 * constructor leaves each field null.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass

/**
 * Driver supervisor data of a validation
 */
@RealmClass
open class PBValidationDriverSupervisor: RealmObject {
    @Expose @SerializedName("driverId") var driverId: String? = null
    @Expose @SerializedName("name") var name: String? = null
    @Expose @SerializedName("code") var code: String? = null
    /**
     * Nullable, so an absent key stays null instead of reading as false.
     */
    @Expose @SerializedName("failed") var failed: Boolean? = null

    /** Default constructor */
    constructor(): super()
}
