/*
 * Wraps the list of external validation entries from the JSON key external. Realm stores the list
 * as links to PBValidationExternal objects.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBRouteValidation : RealmObject() {

    @SerializedName("external")
    @Expose
    open var external: RealmList<PBValidationExternal>? = null

}
