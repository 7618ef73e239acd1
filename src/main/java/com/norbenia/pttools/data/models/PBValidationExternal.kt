package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * External validation service and whether it is enabled
 */
open class PBValidationExternal: RealmObject {
    @Expose @SerializedName("service") var service: String? = null
    /**
     * A payload without this field leaves the service disabled.
     */
    @Expose @SerializedName("enabled") var enabled: Boolean = false

    constructor(): super()
}
