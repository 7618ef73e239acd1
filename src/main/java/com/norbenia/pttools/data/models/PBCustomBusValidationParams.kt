/*
 * Describes one validation parameter as a Realm object that Gson reads from JSON.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PBCustomBusValidationParams : RealmObject()
{
    /**
     * Realm requires name to be unique in this class. copyToRealm with a duplicate name throws,
     * while copyToRealmOrUpdate replaces the stored object.
     */
    @PrimaryKey
    @Expose
    @SerializedName("name")
    var name: String = ""

    @Expose
    @SerializedName("description")
    var description: String = ""

    @Expose
    @SerializedName("enabled")
    var enabled: Boolean = false

    // Defaults to "text" when not set
    @Expose
    @SerializedName("dataType")
    var dataType: String = "text"
}
