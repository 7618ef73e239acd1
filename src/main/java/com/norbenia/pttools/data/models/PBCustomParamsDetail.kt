/*
 * Describes one parameter definition that Gson parses from JSON and Realm stores. Its fields cover
 * the label, data type, numeric bounds, choice options, and whether it needs a photo or may be
 * left out.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class PBCustomParamsDetail : RealmObject()
{
    @Expose
    @SerializedName("enabled")
    var enabled: Boolean = false

    @Expose
    @SerializedName("name")
    var name: String = ""

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("dataType")
    var dataType: String = ""

    @Expose
    @SerializedName("checkboxLabel")
    var checkboxLabel: String = ""

    /**
     * The min and max bounds are nullable, so a bound missing from the JSON stays null instead of
     * becoming zero.
     */
    @Expose
    @SerializedName("min")
    var min: Float? = null

    @Expose
    @SerializedName("max")
    var max: Float? = null

    @Expose
    @SerializedName("options")
    var options: RealmList<String> = RealmList()

    @Expose
    @SerializedName("photo")
    var photo: Boolean = false

    @Expose
    @SerializedName("optional")
    var optional: Boolean = false
}
