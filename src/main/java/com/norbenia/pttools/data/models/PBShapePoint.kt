/*
 * Holds one shape point as a Realm record filled from JSON, stored under its "_id" primary key,
 * with latitude and longitude that may each stay null.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PBShapePoint : RealmObject() {
    @PrimaryKey @SerializedName("_id") @Expose var id: String = ""
    @SerializedName("lat") @Expose var lat: Double? = null
    @SerializedName("lon") @Expose var lon: Double? = null
}
