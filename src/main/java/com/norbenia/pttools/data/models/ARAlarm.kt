/*
 * Defines the Realm record for one locally kept alarm: whether it is on and repeating, its type
 * and description, and the departure it belongs to.
 */
package com.norbenia.pttools.data.models

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * A reminder set on this device, keyed by id (its creation time in milliseconds). date is the time it rings, in
 * milliseconds; repeatDays holds the weekdays it repeats on, 1 (Sunday) to 7.
 */
@RealmClass
open class ARAlarm : RealmObject() {

    @PrimaryKey
    var id: Long = 0

    var type: String? = null

    var date: Long = 0

    var isActive: Boolean = false

    var isRepeating: Boolean = false

    var repeatDays: RealmList<Int> = RealmList()

    var description: String? = null

    /**
     * A plain id string rather than a Realm link, so it is not tied to any stored departure
     * record.
     */
    var departureId: String? = null
}
