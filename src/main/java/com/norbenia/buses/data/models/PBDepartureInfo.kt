/*
 * Stores a summary of a departure in Realm as Gson reads it. The routeId key is parsed into a
 * nested PBRouteInfo object rather than a string, so the JSON must hold an object under that key.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date

@RealmClass
open class PBDepartureInfo: RealmObject(){

    @PrimaryKey
    @Expose
    @SerializedName("_id")
    var id = ""

    @Expose
    @SerializedName("routeId")
    var route: PBRouteInfo? = null

    @Expose
    @SerializedName("routeName")
    var routeName = ""

    @Expose
    @SerializedName("communityId")
    var communityId = ""

    @Expose
    @SerializedName("busCode")
    var busCode = ""

    @Expose
    @SerializedName("capacity")
    var capacity = 0

    @Expose
    @SerializedName("startCapacity")
    var startCapacity = 0

    @Expose
    @SerializedName("rounds")
    var rounds = 0

    /**
     * Both dates start as the moment the object was built, so a missing key leaves that time in
     * place instead of null.
     */
    @Expose
    @SerializedName("createdAt")
    var createdAt = Date()

    @Expose
    @SerializedName("endedAt")
    var endedAt = Date()

    @Expose
    @SerializedName("validations")
    var validations: RealmList<PBValidationInfo> = RealmList()
}
