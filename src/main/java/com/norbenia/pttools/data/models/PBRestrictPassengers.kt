/*
 * Passenger restriction settings: an enabled flag plus three PBRestrictCondition rules for
 * reservation, visibility and validation, each a Realm link that stays null until set.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBRestrictPassengers: RealmObject() {

    @SerializedName("enabled")
    @Expose
    open var enabled: Boolean? = null

    @SerializedName("reservation")
    @Expose
    open var reservation: PBRestrictCondition? = null

    @SerializedName("visibility")
    @Expose
    open var visibility: PBRestrictCondition? = null

    @SerializedName("validation")
    @Expose
    open var validation: PBRestrictCondition? = null
}
