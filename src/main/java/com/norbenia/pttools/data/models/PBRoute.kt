/*
 * Describes a transit route both as a Realm-persisted object and as a Gson-mapped JSON record, so
 * the same instance parsed from JSON can be stored locally. Each persisted property maps to one
 * JSON key through @SerializedName and @Expose. Simple values sit beside nested route objects and
 * lists of strings or linked objects. A single local field, lastTimeStarted, is kept only in
 * Realm.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * Realm requires the class to be open and to extend RealmObject so it can generate its proxy
 * subclass; the implicit no-arg constructor is also what Realm uses to build instances.
 */
@RealmClass
open class PBRoute : RealmObject() {
    /**
     * The JSON "_id" becomes the Realm primary key, so Realm allows only one stored route per id;
     * update-style inserts replace the row with a matching id.
     */
    @PrimaryKey
    @Index
    @SerializedName("_id")
    @Expose
    var id: String

    @SerializedName("name")
    @Expose
    var name: String

    /**
     * Nested model objects are stored as links to separate Realm objects, not as embedded JSON.
     */
    @SerializedName("shape")
    @Expose
    var shape: PBShape? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("communityId")
    @Expose
    var communityId: String? = null

    @SerializedName("superCommunityId")
    @Expose
    var superCommunityId: String? = null

    /**
     * RealmList of String holds plain values, while the lists of PBStop and PBLegOption below link
     * to other Realm objects.
     */
    @SerializedName("communities")
    @Expose
    var communities: RealmList<String>? = null

    @SerializedName("superCommunities")
    @Expose
    var superCommunities: RealmList<String>? = null

    @SerializedName("color")
    @Expose
    var color: String

    /**
     * Flags are nullable Booleans, so a key missing from the JSON keeps its null initializer
     * instead of becoming false.
     */
    @SerializedName("hasCapacity")
    @Expose
    var hasCapacity: Boolean? = null

    @SerializedName("hasBarrier")
    @Expose
    var hasBarrier: Boolean? = null

    @SerializedName("usesBusCode")
    @Expose
    var usesBusCode: Boolean? = null

    @SerializedName("needsReason")
    @Expose
    var needsReason: Boolean? = null

    @SerializedName("usesVehicleQRLink")
    @Expose
    var usesVehicleQRLink: Boolean? = null

    @SerializedName("usesVehicleList")
    @Expose
    var usesVehicleList: Boolean? = null

    @SerializedName("dynamicSeatAssignment")
    @Expose
    var dynamicSeatAssignment: Boolean? = null

    @SerializedName("usesDriverCode")
    @Expose
    var usesDriverCode: Boolean? = null

    @SerializedName("usesTickets")
    @Expose
    var usesTickets: Boolean? = null

    @SerializedName("usesPasses")
    @Expose
    var usesPasses: Boolean? = null

    @SerializedName("hasBeacons")
    @Expose
    var hasBeacons: Boolean? = null

    @SerializedName("hasRounds")
    @Expose
    var hasRounds: Boolean? = null

    @SerializedName("hasBoardings")
    @Expose
    var hasBoardings: Boolean? = null

    @SerializedName("hasUnboardings")
    @Expose
    var hasUnboardings: Boolean? = null

    @SerializedName("allowsManualValidation")
    @Expose
    var allowsManualValidation: Boolean? = null

    @SerializedName("internal")
    @Expose
    var internal: Boolean? = null

    @SerializedName("roundOrder")
    @Expose
    var roundOrder: RealmList<String>? = null

    @SerializedName("anchorStops")
    @Expose
    var anchorStops: RealmList<String>? = null

    @SerializedName("labels")
    @Expose
    var labels: RealmList<String>? = null

    @SerializedName("stops")
    @Expose
    var stops: RealmList<PBStop>? = null

    @SerializedName("legOptions")
    @Expose
    var legOptions: RealmList<PBLegOption>? = null

    @SerializedName("preTripChecklist")
    @Expose
    var preTripChecklist: PBCustomParamsRoute? = null

    @SerializedName("customParams")
    @Expose
    var customParams: PBCustomParamsRoute? = null

    @SerializedName("customParamsAtTheEnd")
    @Expose
    var customParamsAtTheEnd: PBCustomParamsRoute? = null

    @SerializedName("validationParams")
    @Expose
    var validationParams: PBValidationParams? = null

    @SerializedName("scheduling")
    @Expose
    var scheduling: PBRouteScheduling? = null

    @SerializedName("codeValidationOptions")
    @Expose
    var codeValidationOptions: PBRouteCodeValidationOptions? = null

    @SerializedName("validation")
    @Expose
    var validation: PBRouteValidation? = null

    @SerializedName("endServiceLegAutomatically")
    @Expose
    var endServiceLegAutomatically: PBEndServiceLegAutomatically? = null

    var lastTimeStarted: Long = 0

    @SerializedName("autoStartConditions")
    @Expose
    var autoStartConditions: PBRouteAutoStartConditions? = null

    @SerializedName("overrideValidations")
    @Expose
    var overrideValidations: PBRouteOverrideValidation? = null

    @SerializedName("custom")
    @Expose
    var custom: PBRouteCustom? = null

    @SerializedName("restrictPassengers")
    @Expose
    var restrictPassengers: PBRestrictPassengers? = null

    @SerializedName("trail")
    @Expose
    var trail: PBRouteTrail? = null

    @SerializedName("passengerCount")
    @Expose
    var passengerCount: EnabledOption? = null

    @SerializedName("unassignedDepartures")
    @Expose
    var unassignedDepartures: PBRouteUnassignedDepartures? = null

    /**
     * Kotlin requires the non-null String properties without initializers to be assigned during
     * construction, and this block does that for id, name and color before Gson or Realm set real
     * values.
     */
    init {
        id = ""
        name = ""
        color = ""
    }
}
