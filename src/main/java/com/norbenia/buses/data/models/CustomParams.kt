/*
 * Wraps a RealTimeTransportParams under the realTimeTransportSystem key and creates a default
 * instance at construction, so the field starts non-null.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class CustomParams : RealmObject() {
  @SerializedName("realTimeTransportSystem")
  @Expose
  var realTimeTransportSystem: RealTimeTransportParams? = null

  init {
    realTimeTransportSystem = RealTimeTransportParams()
  }
}
