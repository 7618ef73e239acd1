/*
 * One parameter of a PBRestrictCondition: a key with a list of string values, both null unless set
 * from JSON.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBRestrictConditionParameter: RealmObject() {

    @SerializedName("key")
    @Expose
    open var key: String? = null

    @SerializedName("values")
    @Expose
    open var values: RealmList<String>? = null
}
