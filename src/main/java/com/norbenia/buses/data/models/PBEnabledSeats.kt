/*
 * Stores one entry of a departure's enabledSeats list, read by Gson. A seat counts as available
 * unless the JSON says otherwise, and userId stays empty when the key is absent.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PBEnabledSeats: RealmObject() {


    @PrimaryKey
    @Expose
    @SerializedName("_id")
    var id : String = ""

    @Expose
    @SerializedName("seat")
    var seat : String = ""


    @Expose
    @SerializedName("available")
    var available : Boolean = true

    @Expose
    @SerializedName("userId")
    var userId: String = ""
}
