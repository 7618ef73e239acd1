/*
 * Represents a community as a Realm object filled from JSON that can hold further communities of
 * the same type in its own list, forming a tree. Private fields are reached through get/set pairs.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class ARCommunity: RealmObject() {

    @PrimaryKey
    @Expose
    @SerializedName("_id")
    private var id: String = ""

    @Expose
    @SerializedName("name")
    private var name: String = ""

    @Expose
    @SerializedName("avatar")
    private var avatar: String? = null

    @Expose
    @SerializedName("country")
    private var country: String? = null

    @Expose
    @SerializedName("custom")
    private var custom: CustomParams? = null

    /**
     * Nested entries are stored as Realm links to other ARCommunity records, each keyed by its own
     * _id.
     */
    @Expose
    @SerializedName("communities")
    private var communities: RealmList<ARCommunity> = RealmList()

    @Expose
    @SerializedName("primary")
    private var primary: Boolean = false


    /**
     * Replaces the null defaults of avatar, country and custom with empty strings and a new
     * CustomParams, so a freshly built object has no nulls there; the setters can still store
     * null.
     */
    init {
        id = ""
        name = ""
        avatar = ""
        country = ""
        custom = CustomParams()
        communities = RealmList()
    }

    fun getId() = id
    fun setId(value: String) { id = value }

    fun getName() = name
    fun setName(value: String) { name = value }

    fun getAvatar() = avatar
    fun setAvatar(value: String?) { avatar = value }

    fun getCountry() = country
    fun setCountry(value: String?) { country = value }

    fun getCustom() = custom
    fun setCustom(value: CustomParams?) { custom = value }

    fun getCommunities() = communities
    fun setCommunities(value: RealmList<ARCommunity>) { communities = value }

    fun getPrimary() = primary
    fun setPrimary(value: Boolean) { primary = value }

}
