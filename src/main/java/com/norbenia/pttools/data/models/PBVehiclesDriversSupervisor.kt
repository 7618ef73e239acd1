/*
 * Realm object grouping a drivers list and a vehicles list from one JSON response; both stay null
 * when their key is absent, so readers must null-check them.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBVehiclesDriversSupervisor: RealmObject() {
    @SerializedName("drivers")
    @Expose
    open var drivers: RealmList<PBDriver>? = null

    @SerializedName("vehicles")
    @Expose
    open var vehicles: RealmList<PBVehicle>? = null

}
