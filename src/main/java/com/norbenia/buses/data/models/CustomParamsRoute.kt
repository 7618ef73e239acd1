/*
 * Holds an enabled flag that defaults to false and a list of CustomParamsRouteDetail entries that
 * starts empty. Both are read from JSON and stored by Realm.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

open class CustomParamsRoute : RealmObject() {
  @SerializedName("enabled")
  @Expose
  var enabled: Boolean? = null

  @SerializedName("params")
  @Expose
  var params: RealmList<CustomParamsRouteDetail>

  init {
    enabled = false
    params = RealmList()
  }
}
