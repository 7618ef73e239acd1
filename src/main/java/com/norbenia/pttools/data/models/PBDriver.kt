/*
 * Holds a driver's id, code and name as a Realm record keyed by id, read from and written to JSON
 * by Gson under "_id", "code" and "name".
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PBDriver: RealmObject() {
    @PrimaryKey
    @Index
    @Expose
    @SerializedName("_id")
    var id: String = ""

    @Expose
    @SerializedName("code")
    var code: String = ""

    @Expose
    @SerializedName("name")
    var name: String = ""

    init {
        this.id    = ""
        this.code  = ""
        this.name  = ""
    }
}
