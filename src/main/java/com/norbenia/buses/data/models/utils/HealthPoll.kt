/*
 * Stores two nullable Boolean answers in Realm, and both start as null.
 */
package com.norbenia.buses.data.models.utils

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class HealthPoll : RealmObject() {
    var firstAnswer: Boolean? = null
    var secondAnswer: Boolean? = null
}
