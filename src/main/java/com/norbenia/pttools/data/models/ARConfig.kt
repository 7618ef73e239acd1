/*
 * Holds the parsed configuration as one Realm record whose three parts are separate nested Realm
 * objects, each null until the JSON supplies it.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * The backend's configuration for the logged community: the community itself (details), general display
 * settings and the private-bus settings. Stored under its id, so a new copy replaces the stored one.
 */
@RealmClass
open class ARConfig : RealmObject() {

    @PrimaryKey
    @Expose
    @SerializedName("_id")
    var id: String = ""

    /**
     * The nested community has its own primary key, so it is stored as an ARCommunity record of
     * its own beside the config.
     */
    @Expose
    @SerializedName("details")
    var details: ARCommunity? = null

    @Expose
    @SerializedName("general")
    var general: ARGeneralConfig? = null

    @Expose
    @SerializedName("privateBus")
    var privateBus: PBCommunityConfig? = null
}
