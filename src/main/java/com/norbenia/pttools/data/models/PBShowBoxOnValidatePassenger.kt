/*
 * Stores three nullable flags read from the JSON keys barCode, dni and qr, so a missing key stays
 * null rather than reading as false.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class PBShowBoxOnValidatePassenger : RealmObject() {
    @SerializedName("barCode")
    @Expose
    var barCode: Boolean? = null
    @SerializedName("dni")
    @Expose
    var dni: Boolean? = null
    @SerializedName("qr")
    @Expose
    var qr: Boolean? = null
}
