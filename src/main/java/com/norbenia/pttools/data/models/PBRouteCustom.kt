/*
 * Wraps one nested UI object, so that Gson can map the JSON "ui" key and Realm can store it as a
 * link.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBRouteCustom : RealmObject() {

    @SerializedName("ui")
    @Expose
    open var ui: PBRouteCustomUI? = null

}
