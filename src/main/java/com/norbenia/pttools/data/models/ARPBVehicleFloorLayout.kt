/*
 * Describes one floor as a grid of rows by columns, plus a list of spaces that each carry their
 * own enabled flag and seat number.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class ARPBVehicleFloorLayout : RealmObject() {
    @Expose
    @SerializedName("rows")
    var rows: Int = 0

    @Expose
    @SerializedName("columns")
    var columns: Int = 0

    @Expose
    @SerializedName("spaces")
    var spaces: RealmList<ARPBVehicleFloorLayoutSpace>? = null

}
