package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date

/**
 * Model driver/vehicle validation
 */
@RealmClass
open class PBValidationSupervisor : RealmObject() {
    /** driver/vehicle validation identifier */
    @PrimaryKey
    @Expose
    @SerializedName("_id")
    var id: String = ""

    /** trip direction */
    @Expose
    @SerializedName("direction")
    var direction: String? = null

    /** failed flag */
    @Expose
    @SerializedName("failed")
    var failed: Boolean? = null

    /** creation timestamp */
    @Expose
    @SerializedName("createdAt")
    var createdAt: Date? = null

    /** vehicle information */
    @Expose
    @SerializedName("vehicle")
    var vehicle: PBValidationVehicleSupervisor? = null

    /** driver information */
    @Expose
    @SerializedName("driver")
    var driver: PBValidationDriverSupervisor? = null
}
