/*
 * Defines one named custom validation check with a description, a data type and an enabled flag,
 * nested in BusValidationParams.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class CustomBusValidationParams : RealmObject() {
  /**
   * As the Realm primary key, name must be unique among stored objects of this type.
   */
  @PrimaryKey
  @SerializedName("name")
  @Expose
  var name: String

  @SerializedName("description")
  @Expose
  var description: String

  @SerializedName("dataType")
  @Expose
  var dataType: String

  @SerializedName("enabled")
  @Expose
  var enabled = false

  init {
    name = ""
    description = ""
    dataType = "text"
  }
}
