/*
 * Realm object nested under PassengerList.data, holding five Boolean flags read from the keys
 * avatar, community, fullName, phone and validationParam; each flag stays false when its key is
 * missing from the JSON.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class PassengerListParam : RealmObject() {

    @SerializedName("avatar")
    @Expose
    open var avatar: Boolean = false

    @SerializedName("community")
    @Expose
    open var community: Boolean = false

    @SerializedName("fullName")
    @Expose
    open var fullName: Boolean = false

    @SerializedName("phone")
    @Expose
    open var phone: Boolean = false

    @SerializedName("validationParam")
    @Expose
    open var validationParam: Boolean = false

}
