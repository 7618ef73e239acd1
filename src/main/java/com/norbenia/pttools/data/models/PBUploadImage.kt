/*
 * Records an image tied to a departure, with a path, type, name, leg type, key and an ordered list
 * of PBUploadImageError entries, kept in Realm and mapped to JSON by Gson. The public accessors
 * route through the realmGet$ and realmSet$ methods, so the same calls work on unmanaged copies
 * and on Realm-managed proxies. Construction injects the context first and then gives id an empty
 * string and errors an empty list, so a freshly built object has a list ready to append to.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.com_norbenia_pttools_data_models_PBUploadImageRealmProxyInterface
import io.realm.internal.RealmObjectProxy

@RealmClass
 open class PBUploadImage : RealmObject(), com_norbenia_pttools_data_models_PBUploadImageRealmProxyInterface {

    /**
     * The primary key comes from the JSON key "id", unlike the "_id" key read by PBStopCheck and
     * PBUserReservation. Each stored image needs a distinct value, because Realm allows one row
     * per key.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private var id: String? = null
    @SerializedName("departureId")
    @Expose
    private var departureId: String? = null
    /**
     * path, type, name, legType and key are nullable strings taken as given; nothing in this class
     * checks their content.
     */
    @SerializedName("path")
    @Expose
    private var path: String? = null
    @SerializedName("type")
    @Expose
    private var type: String? = null
    @SerializedName("name")
    @Expose
    private var name: String? = null
    @SerializedName("legType")
    @Expose
    private var legType: String? = null
    @SerializedName("key")
    @Expose
    private var key: String? = null
    /**
     * On a managed object this is the live stored list, so adding or removing errors must happen
     * inside a Realm write transaction.
     */
    @SerializedName("errors")
    @Expose
    private var errors: RealmList<PBUploadImageError>? = null

    // Managed proxies must receive their Realm context before any field is touched
    init {
        if (this is RealmObjectProxy)
            this.`realm$injectObjectContext`()
        this.`realmSet$id`("")
        // An unmanaged empty RealmList lets callers add errors before the image is first stored;
        // copying the image into Realm copies the list's elements along with it.
        this.`realmSet$errors`(RealmList())
    }

    fun getId(): String? {
        return this.`realmGet$id`()
    }

    fun setId(id: String) {
        this.`realmSet$id`(id)
    }

    fun getDepartureId(): String? {
        return this.`realmGet$departureId`()
    }

    fun setDepartureId(departureId: String?) {
        this.`realmSet$departureId`(departureId)
    }

    fun getPath(): String? {
        return this.`realmGet$path`()
    }

    fun setPath(path: String?) {
        this.`realmSet$path`(path)
    }

    fun getType(): String? {
        return this.`realmGet$type`()
    }

    fun setType(type: String?) {
        this.`realmSet$type`(type)
    }

    fun getName(): String? {
        return this.`realmGet$name`()
    }

    fun setName(name: String?) {
        this.`realmSet$name`(name)
    }

    fun getLegType(): String? {
        return this.`realmGet$legType`()
    }

    fun setLegType(legType: String?) {
        this.`realmSet$legType`(legType)
    }

    fun getKey(): String? {
        return this.`realmGet$key`()
    }

    fun setKey(key: String?) {
        this.`realmSet$key`(key)
    }

    fun getErrors(): RealmList<PBUploadImageError>? {
        return this.`realmGet$errors`()
    }

    /**
     * Replaces the whole list rather than merging, so error entries already on this image are
     * dropped unless the new list includes them.
     */
    fun setErrors(errors: RealmList<PBUploadImageError>) {
        this.`realmSet$errors`(errors)
    }

    override fun `realmGet$id`(): String? {
        return id
    }

    override fun `realmSet$id`(id: String) {
        this.id = id
    }

    override fun `realmGet$departureId`(): String? {
        return departureId
    }

    override fun `realmSet$departureId`(departureId: String?) {
        this.departureId = departureId
    }

    override fun `realmGet$path`(): String? {
        return path
    }

    override fun `realmSet$path`(path: String?) {
        this.path = path
    }

    override fun `realmGet$type`(): String? {
        return type
    }

    override fun `realmSet$type`(type: String?) {
        this.type = type
    }

    override fun `realmGet$name`(): String? {
        return name
    }

    override fun `realmSet$name`(name: String?) {
        this.name = name
    }

    override fun `realmGet$legType`(): String? {
        return legType
    }

    override fun `realmSet$legType`(legType: String?) {
        this.legType = legType
    }

    override fun `realmGet$key`(): String? {
        return key
    }

    override fun `realmSet$key`(key: String?) {
        this.key = key
    }

    override fun `realmGet$errors`(): RealmList<PBUploadImageError>? {
        return errors
    }

    override fun `realmSet$errors`(errors: RealmList<PBUploadImageError>) {
        this.errors = errors
    }

}
