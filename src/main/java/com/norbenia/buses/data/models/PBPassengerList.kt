/*
 * Realm model for a named passenger list, filled from JSON by Gson through the serialized names.
 * It is keyed by the `_id` value and holds a list of social-service entries plus one optional
 * community object.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PBPassengerList: RealmObject() {
    @SerializedName("_id")
    @Expose
    @PrimaryKey
    lateinit var id: String
    @SerializedName("socialServices")
    @Expose
    lateinit var socialServices: RealmList<PBSocialServicesPassengerList>
    @SerializedName("communities")
    @Expose
    var communities: PBCommunityPassengerList? = null
    @SerializedName("name")
    @Expose
    lateinit var name: String

    /**
     * Gives each lateinit field a value, so a fresh instance, or one parsed from JSON without
     * these keys, reads empty text and an empty list instead of throwing on access.
     */
    init {
        id = ""
        socialServices = RealmList()
        name = ""
    }
}
