/*
 * Stores a user's id, name, hashedAT value and per-community entries as a Realm object mapped from
 * JSON, keyed by _id.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class ARUser : RealmObject() {
    @PrimaryKey
    @Expose
    @SerializedName("_id")
    private var id: String = ""

    @Expose
    @SerializedName("name")
    private var name: String = ""

    @Expose
    @SerializedName("hashedAT")
    private var hashedAT: String = ""

    /**
     * Declared nullable with a null default, but the init block assigns an empty list, so a new
     * object starts with an empty list; setCommunities still accepts null.
     */
    @Expose
    @SerializedName("communities")
    private var communities: RealmList<ARUserCommunity>? = null


    init {
        id = ""
        name = ""
        hashedAT = ""
        communities = RealmList()
    }

    fun getId() = id
    fun setId(value: String) { id = value }

    fun getName() = name
    fun setName(value: String) { name = value }

    fun getHashedAT() = hashedAT
    fun setHashedAT(value: String) { hashedAT = value }

    fun getCommunities() = communities
    fun setCommunities(value: RealmList<ARUserCommunity>?) { communities = value }
}
