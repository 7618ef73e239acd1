/*
 * Collects the bus validation settings into one Realm-stored object that Gson fills from JSON,
 * each property under the key in its annotation. The nested groups (BCValidation, CBVCustomParams,
 * EnabledOption and others) stay null unless the JSON supplies them, so readers must null-check
 * them before reading their flags. The Boolean? flags start false but become null if the JSON
 * sends an explicit null.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

open class BusValidationParams : RealmObject() {

    @SerializedName("allowsStatic")
    @Expose
    var allowsStatic: Boolean? = false

    @SerializedName("external")
    @Expose
    var external: RealmList<PBValidationExternal>? = null

    @SerializedName("bCValidation")
    @Expose
    var bCValidation: BCValidation? = null

    /**
     * Reuses the BCValidation shape, so a custom QR check is described by the same enabled flag
     * and field name.
     */
    @SerializedName("customQRValidation")
    @Expose
    var customQRValidation: BCValidation? = null

    @SerializedName("DNIValidation")
    @Expose
    var DNIValidation: PBDNIValidation? = null

    @SerializedName("enabled")
    @Expose
    var enabled: Boolean = false

    @SerializedName("customValidation")
    @Expose
    var customValidation: PBCustomBusValidationParams? = null

    @SerializedName("departureLimit")
    @Expose
    var departureLimit: CBVCustomParams? = null

    @SerializedName("timeLimit")
    @Expose
    var timeLimit: CBVCustomParams? = null

    @SerializedName("usesInternalNFC")
    @Expose
    var usesInternalNFC: Boolean? = false

    @SerializedName("usesTickets")
    @Expose
    var usesTickets: Boolean? = false

    @SerializedName("usesPasses")
    @Expose
    var usesPasses: Boolean? = false

    @SerializedName("dailyLimit")
    @Expose
    var dailyLimit: CBVCustomParams? = null

    @SerializedName("timestamp")
    @Expose
    var timestamp: CBVCustomParams? = null

    @SerializedName("secureNFCValidation")
    @Expose
    var secureNFCValidation: EnabledOption? = null

    @SerializedName("validationToken")
    @Expose
    var validationToken: String? = null
}
