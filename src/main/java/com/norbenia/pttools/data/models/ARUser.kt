/*
 * Models a user read from JSON and stored in Realm, with a name, an optional avatar, community
 * memberships and a list of PBSocialServicesPassengerList entries.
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
open class ARUser : RealmObject() {
    /**
     * Primary key mapped from the JSON "_id" key, so Realm holds at most one stored user per id.
     */
    @Expose
    @SerializedName("_id")
    @PrimaryKey
    @Index
    var id: String = ""

    @Expose
    @SerializedName("avatar")
    var avatar: String? = null

    @Expose
    @SerializedName("name")
    var name: String = ""

    @Expose
    @SerializedName("communities")
    var communities: RealmList<ARUserCommunity>? = null

    @Expose
    @SerializedName("socialServices")
    var socialServices: RealmList<PBSocialServicesPassengerList>? = null

}
