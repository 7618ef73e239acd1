/*
 * Stores one record per user id with an updateAt Date, as a Realm object keyed by userId. The
 * public accessors delegate to the realmGet$ and realmSet$ methods of the Realm proxy interface.
 * The init block injects the context before it sets userId to an empty string.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.com_norbenia_pttools_data_models_PBUserValidatableRealmProxyInterface
import io.realm.internal.RealmObjectProxy

import java.util.Date

@RealmClass
 open class PBUserValidatable : RealmObject(), com_norbenia_pttools_data_models_PBUserValidatableRealmProxyInterface {

    /**
     * userId is the primary key, read from the JSON key "userId", so Realm keeps at most one
     * stored record per user id.
     */
    @PrimaryKey
    @SerializedName("userId")
    @Expose
    private var userId: String? = null
    private var updateAt: Date? = null

    // Managed proxies must receive their Realm context before any field is touched
    init {
        if (this is RealmObjectProxy)
            this.`realm$injectObjectContext`()
        this.`realmSet$userId`("")
    }

    fun getUserId(): String? {
        return this.`realmGet$userId`()
    }

    fun setUserId(userId: String) {
        this.`realmSet$userId`(userId)
    }

    fun getUpdateAt(): Date? {
        return this.`realmGet$updateAt`()
    }

    fun setUpdateAt(updateAt: Date?) {
        this.`realmSet$updateAt`(updateAt)
    }

    override fun `realmGet$userId`(): String? {
        return userId
    }

    override fun `realmSet$userId`(userId: String) {
        this.userId = userId
    }

    override fun `realmGet$updateAt`(): Date? {
        return updateAt
    }

    override fun `realmSet$updateAt`(updateAt: Date?) {
        this.updateAt = updateAt
    }

}
