/*
 * Stores two nullable floats as one Realm object, and both start null.
 */
package com.norbenia.buses.data.models.utils

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class RealmFloatPair : RealmObject() {
    var float1: Float? = null
    var float2: Float? = null
}
