/*
 * Smaller Realm route model that Gson fills from JSON, keyed by the `_id` value. It carries the
 * name, description, colour, shape and community ids, but only three of the boolean switches found
 * on `PBRoute`. Its `init` block gives each lateinit field an empty default.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PBRouteInfo: RealmObject() {
    @SerializedName("_id")
    @Expose
    @PrimaryKey
    lateinit var id: String
    @SerializedName("name")
    @Expose
    lateinit var name: String
    @SerializedName("shape")
    @Expose
    var shape: PBShape? = null
    @SerializedName("description")
    @Expose
    lateinit var description: String
    @SerializedName("communityId")
    @Expose
    lateinit var communityId: String
    @SerializedName("communities")
    @Expose
    lateinit var communities: RealmList<String>
    @SerializedName("color")
    @Expose
    lateinit var color: String
    @SerializedName("hasCapacity")
    @Expose
    var hasCapacity: Boolean = false
    @SerializedName("usesBusCode")
    @Expose
    var usesBusCode: Boolean = false
    @SerializedName("usesDriverCode")
    @Expose
    var usesDriverCode: Boolean = false

    /**
     * Without these defaults, reading a field that was never set would throw, for example when the
     * JSON has no `color` key.
     */
    init {
        id = ""
        name = ""
        description = ""
        communityId = ""
        communities = RealmList()
        color = ""
    }
}
