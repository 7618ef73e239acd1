/*
 * Describes one custom parameter with a name, description, data type, enabled flag and list of
 * option strings, all starting empty or false.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

open class CustomParamsRouteDetail : RealmObject() {
  @SerializedName("name")
  @Expose
  var name: String

  @SerializedName("description")
  @Expose
  var description: String

  /**
   * Unlike CustomBusValidationParams, whose dataType defaults to text, this dataType defaults to
   * an empty string.
   */
  @SerializedName("dataType")
  @Expose
  var dataType: String

  @SerializedName("enabled")
  @Expose
  var enabled = false

  @SerializedName("options")
  @Expose
  var options: RealmList<String>

  init {
    name = ""
    description = ""
    dataType = ""
    options = RealmList()
  }
}
