/*
 * Represents one error entry, a description with a creation Date, kept as a Realm object such as
 * the elements of PBUploadImage's errors list and mapped to the JSON keys description and
 * createdAt.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import io.realm.com_norbenia_pttools_data_models_PBUploadImageErrorRealmProxyInterface
import io.realm.internal.RealmObjectProxy

import java.util.Date

/**
 * There is no primary-key field, so entries are not deduplicated: two errors with identical text
 * and time are stored as separate rows.
 */
@RealmClass
 open class PBUploadImageError : RealmObject(), com_norbenia_pttools_data_models_PBUploadImageErrorRealmProxyInterface {

    @SerializedName("description")
    @Expose
    private var description: String? = null
    /**
     * Gson parses createdAt with its configured date format, and a value it cannot parse makes the
     * whole deserialization fail rather than leave the field null.
     */
    @SerializedName("createdAt")
    @Expose
    private var createdAt: Date? = null

    // Managed proxies must receive their Realm context before any field is touched
    init {
        if (this is RealmObjectProxy)
            this.`realm$injectObjectContext`()
    }

    fun getCreatedAt(): Date? {
        return this.`realmGet$createdAt`()
    }

    fun setCreatedAt(createdAt: Date?) {
        this.`realmSet$createdAt`(createdAt)
    }

    fun getDescription(): String? {
        return this.`realmGet$description`()
    }

    fun setDescription(description: String?) {
        this.`realmSet$description`(description)
    }

    override fun `realmGet$description`(): String? {
        return description
    }

    override fun `realmSet$description`(description: String?) {
        this.description = description
    }

    override fun `realmGet$createdAt`(): Date? {
        return createdAt
    }

    override fun `realmSet$createdAt`(createdAt: Date?) {
        this.createdAt = createdAt
    }

}
