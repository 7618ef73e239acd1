/*
 * Realm object whose coordinates list, read from the JSON key of the same name, holds
 * RealmFloatPair entries of two nullable Doubles each; it stays null when the key is absent.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class WayPoint: RealmObject() {
    @SerializedName("coordinates")
    @Expose
    open var coordinates: RealmList<RealmFloatPair>? = null
}
