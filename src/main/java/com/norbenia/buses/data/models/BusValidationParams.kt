/*
 * Holds one set of bus validation settings, which Gson reads from JSON under the serialized key
 * names and Realm stores. The init block gives every nullable field a non-null default. Gson
 * builds the object through its no-argument constructor, so any key missing from the JSON keeps
 * its default. Four limits share the CBVCustomParams shape, and one nested
 * CustomBusValidationParams carries a custom check.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class BusValidationParams : RealmObject() {
  @SerializedName("allowsStatic")
  @Expose
  var allowsStatic: Boolean? = null

  @SerializedName("dailyLimit")
  @Expose
  var dailyLimit: CBVCustomParams? = null

  @SerializedName("departureLimit")
  @Expose
  var departureLimit: CBVCustomParams? = null

  @SerializedName("enabled")
  @Expose
  var enabled = false

  @SerializedName("timeLimit")
  @Expose
  var timeLimit: CBVCustomParams? = null

  @SerializedName("timestamp")
  @Expose
  var timestamp: CBVCustomParams? = null

  @SerializedName("usesTickets")
  @Expose
  var usesTickets: Boolean? = null

  @SerializedName("validationToken")
  @Expose
  var validationToken: String? = null

  /**
   * The JSON key is customValidation, not the property name.
   */
  @SerializedName("customValidation")
  @Expose
  var customBusValidation: CustomBusValidationParams? = null

  @SerializedName("usesInternalNFC")
  @Expose
  var usesInternalNFC: Boolean? = null

  init {
    allowsStatic = false
    usesTickets = false
    validationToken = ""
    timestamp = CBVCustomParams()
    dailyLimit = CBVCustomParams()
    timeLimit = CBVCustomParams()
    departureLimit = CBVCustomParams()
    customBusValidation = CustomBusValidationParams()
    usesInternalNFC = false
  }
}
