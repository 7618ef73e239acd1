/*
 * Realm user record read by Gson from uppercase JSON keys, with RUT as its primary key. Every
 * other mapped field is a nullable string copied as received, so any of them may be null. updateAt
 * has no @Expose or @SerializedName, so Gson set to require @Expose skips it, and only the app's
 * own code sets it.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date

@RealmClass
open class WBPBUser: RealmObject() {
    @SerializedName("ADMINECC")
    @Expose
    var adminecc: String? = null

    @SerializedName("ADMINMLCC")
    @Expose
    var adminmlcc: String? = null

    @SerializedName("APELLIDOS")
    @Expose
    var apellidos: String? = null

    @SerializedName("AREA")
    @Expose
    var area: String? = null

    @SerializedName("EMPRESA")
    @Expose
    var empresa: String? = null

    @SerializedName("ENTURNO")
    @Expose
    var enturno: String? = null

    @SerializedName("NOMBRES")
    @Expose
    var nombres: String? = null

    @SerializedName("OST")
    @Expose
    var ost: String? = null

    /**
     * Primary key from the JSON key RUT, also indexed for lookups; saving a second object with the
     * same rut through copyToRealmOrUpdate or insertOrUpdate replaces the stored row instead of
     * adding one.
     */
    @PrimaryKey
    @Index
    @SerializedName("RUT")
    @Expose
    var rut: String = ""

    @SerializedName("RUT_ADMECC")
    @Expose
    var rut_admecc: String? = null

    @SerializedName("RUT_ADMMLCC")
    @Expose
    var rut_admmlcc: String? = null

    @SerializedName("SEXO")
    @Expose
    var sexo: String? = null

    @SerializedName("TURNO")
    @Expose
    var turno: String? = null

    var updateAt: Date? = null
}
