/*
 * Answer to one named parameter, holding its value, an accepted flag and free-text observations;
 * every field is nullable, so partial JSON still maps.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBParamResponse : RealmObject() {

  @SerializedName("name")
  @Expose
  var name: String? = null

  @SerializedName("accepted")
  @Expose
  var accepted: Boolean? = null

  @SerializedName("value")
  @Expose
  var value: String? = null

  @SerializedName("observations")
  @Expose
  var observations: String? = null

}
