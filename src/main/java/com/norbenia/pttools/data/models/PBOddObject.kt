/*
 * Groups feature flags and nested settings read by Gson and persisted through Realm. The nested
 * settings types are stored as linked Realm objects, and legOptions as a RealmList of linked
 * PBLegOption objects.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

/**
 * Kept open because Realm builds a proxy subclass of each model class.
 */
open class PBOddObject: RealmObject() {

  @SerializedName("enabled")
  @Expose
  var enabled: Boolean = false

  @SerializedName("name")
  @Expose
  var name: String = ""

  @SerializedName("icon")
  @Expose
  var icon: String? = null

  /**
   * Nullable, unlike the other flags, so a missing key stays distinguishable from an explicit
   * false.
   */
  @SerializedName("allowsManualQRValidation")
  @Expose
  var allowsManualQRValidation: Boolean? = null

  @SerializedName("hideEstimatedTimes")
  @Expose
  var hideEstimatedTimes: Boolean = false

  @SerializedName("showServiceCost")
  @Expose
  var showServiceCost: PBShowServiceCost? = null

  @SerializedName("customParamsAtTheEnd")
  @Expose
  var customParamsAtTheEnd: PBCustomParamsRoute? = null

  /**
   * Reuses the MinimumConfirmationTime type, so startLimit and minimumConfirmationTime share one
   * shape under different JSON keys.
   */
  @SerializedName("startLimit")
  @Expose
  var startLimit: MinimumConfirmationTime? = null

  @SerializedName("minimumConfirmationTime")
  @Expose
  var minimumConfirmationTime: MinimumConfirmationTime? = null

  @SerializedName("endServiceLegAutomatically")
  @Expose
  var endServiceLegAutomatically: PBEndServiceLegAutomatically? = null

  @SerializedName("legOptions")
  @Expose
  var legOptions: RealmList<PBLegOption>? = null

}
