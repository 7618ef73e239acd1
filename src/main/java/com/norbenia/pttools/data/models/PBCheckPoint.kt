/*
 * Stores a named map point keyed by its _id, with latitude and longitude read from JSON as
 * nullable floats.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PBCheckPoint: RealmObject(){

    @PrimaryKey
    @Index
    @Expose
    @SerializedName("_id")
    var id: String = ""

    @Expose
    @SerializedName("name")
    var name: String? = null

    /**
     * A Float keeps about seven significant digits, so a value such as 40.12345 keeps only about
     * metre-level precision.
     */
    @Expose
    @SerializedName("lat")
    var lat: Float? = null

    @Expose
    @SerializedName("lon")
    var lon: Float? = null

}
