/*
 * Holds driver-app settings read from JSON through Gson and stored in Realm, with the nested
 * offline-sync, validation-box and UI settings linked as Realm objects. Nullable fields stay null
 * when the JSON leaves the key out.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class PBDriverApp: RealmObject() {

    /**
     * Defaults to "plate" because the class is built through its no-argument constructor, so a
     * payload without this key keeps that value.
     */
    @Expose @SerializedName("visibleCode") var visibleCode: String = "plate"
    @Expose @SerializedName("allowsReuseVehicles") var allowsReuseVehicles: Boolean? = null
    @Expose @SerializedName("allowsManualQRValidation") var allowsManualQRValidation: Boolean? = null
    @Expose @SerializedName("dataRefreshPeriod") var dataRefreshPeriod: Int? = null
    @Expose @SerializedName("localValidationTime") var localValidationTime: Int? = null
    @Expose @SerializedName("localStartDepartureTime") var localStartDepartureTime: Int? = null
    @Expose @SerializedName("localEndDepartureTime") var localEndDepartureTime: Int? = null
    @Expose @SerializedName("showOnlyScheduledServices") var showOnlyScheduledServices: Boolean? = null
    @Expose @SerializedName("offlineSync") var offlineSync: PBDriverAppOfflineSync? = null
    @Expose @SerializedName("showBoxOnValidatePassenger") var showBoxOnValidatePassenger: PBShowBoxOnValidatePassenger? = null
    @Expose @SerializedName("ui") var ui: PBDriverAppUI? = null
    @Expose @SerializedName("allowsChangingAssignedVehicle") var allowsChangingAssignedVehicle: Boolean? = null

}
