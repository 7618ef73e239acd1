/*
 * Groups an optional location condition and an optional schedule condition, each a linked Realm
 * object filled from a nested JSON object.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBStartCondition : RealmObject() {
    @SerializedName("location") @Expose var location: PBStartConditionLocation? = null
    @SerializedName("schedule") @Expose var schedule: PBStartConditionSchedule? = null
}
