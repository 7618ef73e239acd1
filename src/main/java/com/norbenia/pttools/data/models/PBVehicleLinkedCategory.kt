/*
 * Realm object read by Gson from the JSON keys capacity, description and name; only description is
 * nullable, so the other two always hold a value.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBVehicleLinkedCategory: RealmObject() {

    @SerializedName("capacity")
    @Expose
    open var capacity: Int = 0

    @SerializedName("description")
    @Expose
    open var description: String? = null

    @SerializedName("name")
    @Expose
    open var name: String= ""
}
