/*
 * Holds four optional strings read from the JSON keys "1x" to "4x". @SerializedName maps them onto
 * x1 to x4, because Kotlin names cannot start with a digit.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBRouteCustomMarker : RealmObject() {

    @SerializedName("1x")
    @Expose
    open var x1: String? = null

    @SerializedName("2x")
    @Expose
    open var x2: String? = null

    @SerializedName("3x")
    @Expose
    open var x3: String? = null

    @SerializedName("4x")
    @Expose
    open var x4: String? = null

}
