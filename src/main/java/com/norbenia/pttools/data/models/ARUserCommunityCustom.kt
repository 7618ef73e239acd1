/*
 * One custom name and key pair attached to a community membership, with a private flag defaulting
 * to false and an optional value.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class ARUserCommunityCustom : RealmObject() {
    @Expose
    @SerializedName("name")
    var name: String = ""

    @Expose
    @SerializedName("key")
    var key: String = ""

    @Expose
    @SerializedName("private")
    var private: Boolean = false

    @Expose
    @SerializedName("value")
    var value: String? = null

}
