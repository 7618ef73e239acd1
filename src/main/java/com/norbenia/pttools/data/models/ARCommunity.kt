/*
 * Maps a community's JSON onto a Realm record with a company and nested communities. Because
 * company has a default, Kotlin also generates the no-argument constructor Realm needs.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * A community, keyed by id. Nested communities are stored as communities too, so a nested entry with a stored
 * id resolves to that community.
 */
@RealmClass
open class ARCommunity(
    @Expose
    @SerializedName("company")
    var company: ARCompany? = null
) : RealmObject() {

    @PrimaryKey
    @Expose
    @SerializedName("_id")
    var id: String = ""

    @Expose
    @SerializedName("name")
    var name: String = ""

    /**
     * Stays empty when the key is missing but becomes null when the JSON carries null, so readers
     * of avatar and country must handle both.
     */
    @Expose
    @SerializedName("avatar")
    var avatar: String? = ""

    @Expose
    @SerializedName("country")
    var country: String? = ""

    @Expose
    @SerializedName("communities")
    var communities: RealmList<ARCommunity> = RealmList()

    @Expose
    @SerializedName("primary")
    var primary: Boolean = false

    @Expose
    @SerializedName("numberEmergencyCall")
    var numberEmergencyCall: String? = null
}
