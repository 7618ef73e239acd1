/*
 * Top of a vehicle's seat layout: a floor count, an enabled flag, and a list of floor layouts that
 * each hold their own grid of spaces.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class ARPBVehicleLayout : RealmObject() {
    @Expose
    @SerializedName("floors")
    var floors: Int = 0

    @Expose
    @SerializedName("enabled")
    var enabled: Boolean = false

    @Expose
    @SerializedName("floorLayouts")
    var floorLayouts: RealmList<ARPBVehicleFloorLayout>? = null

}
