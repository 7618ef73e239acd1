/*
 * Maps a named shape and its list of points between Gson JSON and a Realm table keyed by id, with
 * each point linked as a PBShapePoint row.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PBShape: RealmObject() {

    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String = ""

    @SerializedName("name")
    @Expose
    var name: String = ""

    /**
     * Nullable, so a JSON null can leave the shape with no list at all.
     */
    @SerializedName("points")
    @Expose
    var points: RealmList<PBShapePoint>? = RealmList()

    @SerializedName("communityId")
    @Expose
    var communityId: String = ""

    @SerializedName("communities")
    @Expose
    var communities: RealmList<String> = RealmList()
}
