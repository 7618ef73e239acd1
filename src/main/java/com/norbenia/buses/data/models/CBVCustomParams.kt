/*
 * Describes one limit that can be switched on, with an integer amount, a skip switch and a list of
 * user strings. BusValidationParams reuses it for its timestamp, daily, time and departure limits.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

open class CBVCustomParams : RealmObject() {
  @SerializedName("enabled")
  @Expose
  var enabled = false

  @SerializedName("amount")
  @Expose
  var amount: Int = 0

  @SerializedName("allowsSkip")
  @Expose
  var allowsSkip = false

  @SerializedName("userSkip")
  @Expose
  var userSkip: RealmList<String>

  init {
    userSkip = RealmList()
  }
}
