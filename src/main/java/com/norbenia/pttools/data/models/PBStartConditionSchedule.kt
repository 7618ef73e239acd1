/*
 * Describes a time-based start condition as an amount paired with a unit string, plus an enabled
 * flag.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBStartConditionSchedule : RealmObject() {
    /**
     * Nullable, so an amount missing from JSON stays null instead of reading as zero.
     */
    @SerializedName("amount") @Expose var amount: Int? = null
    @SerializedName("enabled") @Expose var enabled: Boolean = false
    @SerializedName("unit") @Expose var unit: String = ""
}
