/*
 * Ties a user to one community by its id, with an optional card, as a Realm object keyed by _id.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ARUserCommunity : RealmObject() {
    @PrimaryKey
    @Expose
    @SerializedName("_id")
    private var id : String = ""

    @Expose
    @SerializedName("communityId")
    private var communityId : String = ""

    /**
     * card stays null unless set or supplied in JSON; init does not create one, unlike the string
     * fields.
     */
    @Expose
    @SerializedName("card")
    private var card : ARCommunityCard? = null

    init {
        id = ""
        communityId = ""
    }

    fun getId() = id
    fun setId(value: String) { id = value }

    fun getCommunityId() = communityId
    fun setCommunityId(value: String) { communityId = value }

    fun getCard() = card
    fun setCard(value: ARCommunityCard?) { card = value }

}
