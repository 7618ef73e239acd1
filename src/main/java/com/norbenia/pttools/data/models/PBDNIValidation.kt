/*
 * Holds a validation setting that Gson parses and Realm stores. The enabled flag defaults to
 * false, while options and allowsExternal stay null when absent.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class PBDNIValidation : RealmObject()
{
    @Expose
    @SerializedName("enabled")
    var enabled: Boolean = false

    @Expose
    @SerializedName("options")
    var options: RealmList<String>? = null

    @Expose
    @SerializedName("allowsExternal")
    var allowsExternal: Boolean? = null
}
