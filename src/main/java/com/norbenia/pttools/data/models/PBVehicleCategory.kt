package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass

/**
 * Vehicle category.
 */
@RealmClass
open class PBVehicleCategory : RealmObject() {
    /** vehicle category name */
    @Expose
    @SerializedName("name")
    var name: String = ""

    /** vehicle description */
    @Expose
    @SerializedName("description")
    var description: String? = null

    /** vehicle category capacity */
    @Expose
    @SerializedName("capacity")
    var capacity: Int = 0

    /** vehicle layout */
    @Expose
    @SerializedName("layout")
    var layout: ARPBVehicleLayout? = null
}
