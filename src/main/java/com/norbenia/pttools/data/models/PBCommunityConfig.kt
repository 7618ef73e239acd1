/*
 * Holds a community's configuration as Gson parses it from JSON and Realm stores it, with each
 * property bound to a JSON key through @SerializedName. Flag properties are non-null and default
 * to false. Nested settings are links to other Realm model classes and stay null when their key is
 * absent.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBCommunityConfig : RealmObject()
{
    @Expose
    @SerializedName("usesPin")
    var usesPin: Boolean = false

    @Expose
    @SerializedName("driverCanCreateRoutes")
    var driverCanCreateRoutes: Boolean = false

    @Expose
    @SerializedName("showUserCustomParams")
    var showUserCustomParams: EnabledOption? = null

    @Expose
    @SerializedName("internalRoutes")
    var internalRoutes: EnabledOption? = null

    @Expose
    @SerializedName("internalLegs")
    var internalLegs: EnabledOption? = null

    @Expose
    @SerializedName("emergencyCallSettings")
    var emergencyCallSettings: EnabledOptionTrue? = null

    /**
     * This list is non-null and starts empty, so a missing key yields zero entries. The single odd
     * and scheduling links use the same PBOddObject type.
     */
    @Expose
    @SerializedName("oDDServices")
    var oDDServices: RealmList<PBOddObject> = RealmList()

    @Expose
    @SerializedName("odd")
    var odd: PBOddObject? = null

    @Expose
    @SerializedName("scheduling")
    var scheduling: PBOddObject? = null

    @Expose
    @SerializedName("startUnassignedDeparture")
    var startUnassignedDeparture: Boolean = false

    @Expose
    @SerializedName("validation")
    var validation: BusValidationParams? = null

    @Expose
    @SerializedName("passengerList")
    var passengerList: PassengerList? = null

    @Expose
    @SerializedName("driverApp")
    var driverApp: PBDriverApp? = null

    @Expose
    @SerializedName("supervisorApp")
    var supervisorApp: PBSupervisorApp? = null

    @Expose
    @SerializedName("chatSystem")
    var chatSystem: PBChatSystem? = null
}
