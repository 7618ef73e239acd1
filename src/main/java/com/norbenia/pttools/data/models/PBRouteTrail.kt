/*
 * Holds route trail settings as three independent nullable flags. Each flag is null, not false,
 * when its JSON key is missing, so callers must handle null themselves.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBRouteTrail : RealmObject() {

    @SerializedName("adjustByRounds")
    @Expose
    open var adjustByRounds: Boolean? = null

    @SerializedName("enabled")
    @Expose
    open var enabled: Boolean? = null

    @SerializedName("newTrail")
    @Expose
    open var newTrail: Boolean? = null

}
