/*
 * Realm object holding two nullable Double values, stored as one entry of WayPoint.coordinates.
 */
package com.norbenia.pttools.data.models

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class RealmFloatPair : RealmObject() {

    open var float1: Double? = null
    open var float2: Double? = null
}
