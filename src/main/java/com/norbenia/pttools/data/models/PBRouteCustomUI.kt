/*
 * Pairs a color string with a nested marker object. Gson fills both from JSON, and Realm keeps the
 * marker as a linked object.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBRouteCustomUI : RealmObject() {

    @SerializedName("color")
    @Expose
    open var color: String? = null

    @SerializedName("marker")
    @Expose
    open var marker: PBRouteCustomMarker? = null

}
