/*
 * Ties a community id to a list of PBCommunityCustomPassengerList key/value entries. The list
 * starts empty and is filled from the custom JSON array.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

open class PBCommunityPassengerList : RealmObject() {

    @SerializedName("communityId")
    @Expose
    var communityId: String

    @SerializedName("custom")
    @Expose
    var custom: RealmList<PBCommunityCustomPassengerList>



    init {

        communityId = ""
        custom = RealmList()
    }

}
