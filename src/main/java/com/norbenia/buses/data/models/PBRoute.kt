/*
 * Realm model of a route that Gson fills from JSON, keyed by the `_id` value. Besides descriptive
 * text, a colour, a shape and the community ids, it carries a set of boolean feature switches and
 * three string lists, `roundOrder`, `anchorStops` and `labels`. Other code reads these to decide
 * how the route behaves. Its `init` block fills every lateinit field, so a bare instance is always
 * readable.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PBRoute: RealmObject() {
    /**
     * This is the Realm primary key, so two stored routes cannot share the same `_id`.
     */
    @SerializedName("_id")
    @Expose
    @PrimaryKey
    lateinit var id: String
    @SerializedName("customParams")
    @Expose
    var customParams: CustomParamsRoute? = null
    @SerializedName("name")
    @Expose
    lateinit var name: String
    @SerializedName("code")
    @Expose
    var code: String? = null
    @SerializedName("shape")
    @Expose
    var shape: PBShape? = null
    @SerializedName("description")
    @Expose
    lateinit var description: String
    @SerializedName("communityId")
    @Expose
    lateinit var communityId: String
    @SerializedName("communities")
    @Expose
    lateinit var communities: RealmList<String>
    @SerializedName("color")
    @Expose
    lateinit var color: String
    /**
     * Each boolean switch starts as false, so a switch missing from the JSON reads as turned off.
     */
    @SerializedName("hasCapacity")
    @Expose
    var hasCapacity: Boolean = false
    @SerializedName("usesBusCode")
    @Expose
    var usesBusCode: Boolean = false
    @SerializedName("usesVehicleList")
    @Expose
    var usesVehicleList: Boolean = false
    @SerializedName("dynamicSeatAssignment")
    @Expose
    var dynamicSeatAssignment: Boolean = false
    @SerializedName("usesDriverCode")
    @Expose
    var usesDriverCode: Boolean = false
    @SerializedName("usesTickets")
    @Expose
    var usesTickets: Boolean = false
    @SerializedName("hasBeacons")
    @Expose
    var hasBeacons: Boolean = false
    @SerializedName("hasRounds")
    @Expose
    var hasRounds: Boolean = false
    /**
     * Strings stored in JSON order; a RealmList keeps that order when it is saved.
     */
    @SerializedName("roundOrder")
    @Expose
    lateinit var roundOrder: RealmList<String>
    @SerializedName("anchorStops")
    @Expose
    lateinit var anchorStops: RealmList<String>
    @SerializedName("usesTextToSpeech")
    @Expose
    var usesTextToSpeech: Boolean = false
    @SerializedName("allowsManualValidation")
    @Expose
    var allowsManualValidation: Boolean = false
    @SerializedName("labels")
    @Expose
    lateinit var labels: RealmList<String>
    @SerializedName("hasBoardings")
    @Expose
    var hasBoardings: Boolean = false
    @SerializedName("hasUnboardings")
    @Expose
    var hasUnboardings: Boolean = false

    /**
     * Sets empty strings and empty lists for every lateinit field, so reading a route built
     * without JSON, or parsed without these keys, never throws an uninitialized-property error.
     */
    init {
        id = ""
        name = ""
        description = ""
        communityId = ""
        communities = RealmList()
        color = ""
        roundOrder = RealmList()
        anchorStops = RealmList()
        labels = RealmList()
    }
}
