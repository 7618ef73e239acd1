package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass

/**
 * Model vehicle validation
 */
@RealmClass
open class PBValidationVehicleSupervisor : RealmObject() {
    /** vehicle identifier */
    @Expose
    @SerializedName("vehicleId")
    var vehicleId: String? = null

    /** vehicle plate */
    @Expose
    @SerializedName("plate")
    var plate: String? = null

    /** vehicle code */
    @Expose
    @SerializedName("code")
    var code: String? = null

    /** failed flag */
    @Expose
    @SerializedName("failed")
    var failed: Boolean? = null
}
