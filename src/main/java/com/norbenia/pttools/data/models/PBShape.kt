/*
 * Stores a shape in Realm, keyed by _id. The shape has a name, a single community id, a list of
 * community ids and a list of points.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PBShape : RealmObject() {

    @SerializedName("communities")
    @Expose
    open var communities: RealmList<String>? = null

    @SerializedName("communityId")
    @Expose
    open var communityId: String = ""

    @PrimaryKey
    @SerializedName("_id")
    @Expose
    open var id: String = ""

    @SerializedName("name")
    @Expose
    open var name: String = ""

    /**
     * A RealmList keeps its elements in order, so the points are stored in the sequence they were
     * added.
     */
    @SerializedName("points")
    @Expose
    open var points: RealmList<PBShapePoint>? = null

}
