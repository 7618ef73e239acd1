/*
 * Passenger record stored in Realm by server _id, carrying a display name, a linked community
 * object and a list of social-service entries.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PBPassenger : RealmObject() {

  /**
   * Realm enforces uniqueness on this key, so two passengers with the same id cannot both be
   * inserted.
   */
  @SerializedName("_id")
  @Expose
  @PrimaryKey
  @Index
  var id: String = ""

  @SerializedName("name")
  @Expose
  var name: String = ""

  @SerializedName("communities")
  @Expose
  var communities: ARUserCommunity? = null

  @SerializedName("socialServices")
  @Expose
  var socialServices: RealmList<PBSocialServicesPassengerList>? = null
}
