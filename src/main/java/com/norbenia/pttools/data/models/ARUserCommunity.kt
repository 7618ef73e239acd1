/*
 * One community membership of a user, keyed by communityId, with optional private bus data, a
 * card, custom entries and a DNIParam string.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class ARUserCommunity : RealmObject() {
    @Expose
    @SerializedName("communityId")
    var communityId: String = ""

    @Expose
    @SerializedName("privateBus")
    var privateBus: ARUserPrivateBus? = null

    @Expose
    @SerializedName("card")
    var card: ARCommunityCard? = null

    @Expose
    @SerializedName("custom")
    var custom: RealmList<ARUserCommunityCustom>? = null

    /**
     * Named to match the JSON key exactly, and dniParam below forwards every read and write to
     * this field.
     */
    @Expose
    @SerializedName("DNIParam")
    var DNIParam: String? = null

    /** The same value under the name most callers use (not a stored field). */
    var dniParam: String?
        get() = DNIParam
        set(value) { DNIParam = value }
}
