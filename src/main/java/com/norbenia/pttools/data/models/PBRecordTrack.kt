/*
 * Realm-stored recorded track that Gson reads and writes under the listed JSON keys, holding its
 * route points and its stop points as two ordered PBPointRecordTrack lists.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date

@RealmClass
open class PBRecordTrack : RealmObject() {

    /**
     * Realm allows only one row per id, so every stored track needs a distinct value here.
     */
    @PrimaryKey
    @SerializedName("_id")
    @Expose
    open var id: String = ""

    @SerializedName("name")
    @Expose
    open var name: String = ""

    @SerializedName("color")
    @Expose
    open var color: String = ""

    @SerializedName("recording")
    @Expose
    open var recording: Boolean = false

    @SerializedName("description")
    @Expose
    open var description: String = ""

    @SerializedName("points")
    @Expose
    open var points: RealmList<PBPointRecordTrack> = RealmList()

    @SerializedName("stops")
    @Expose
    open var stops: RealmList<PBPointRecordTrack> = RealmList()

    @SerializedName("createdAt")
    @Expose
    open var createdAt: Date? = null

    @SerializedName("endedAt")
    @Expose
    open var endedAt: Date? = null

    var synced: Boolean = false
}
