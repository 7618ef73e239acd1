/*
 * Realm-stored message record filled by Gson from JSON and keyed by the server's _id, so each id
 * maps to one stored object.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PBMessageSupervisor : RealmObject() {

    /**
     * Realm rejects inserting a second object with the same key, so id must hold a distinct value
     * first; copyToRealmOrUpdate overwrites the existing object instead.
     */
    @SerializedName("_id")
    @Expose
    @PrimaryKey
    var id: String = ""

    @SerializedName("body")
    @Expose
    var body: String? = null

    @SerializedName("controlId")
    @Expose
    var controlId: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("validated")
    @Expose
    var validated: Boolean? = null
}
