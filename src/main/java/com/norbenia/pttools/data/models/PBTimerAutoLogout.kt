/*
 * Stores a timeout as an integer amount plus a unit string, mapped from the JSON keys amount and
 * unit. The public getters and setters persist it through Realm's proxy accessors.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import io.realm.com_norbenia_pttools_data_models_PBTimerAutoLogoutRealmProxyInterface
import io.realm.internal.RealmObjectProxy

@RealmClass
 open class PBTimerAutoLogout : RealmObject(), com_norbenia_pttools_data_models_PBTimerAutoLogoutRealmProxyInterface {

    /**
     * amount is a primitive Int, so JSON without it yields 0 rather than null; unit stays null
     * when absent, and any string is accepted as the unit.
     */
    @SerializedName("amount")
    @Expose
    private var amount: Int = 0
    @SerializedName("unit")
    @Expose
    private var unit: String? = null

    // Managed proxies must receive their Realm context before any field is touched
    init {
        if (this is RealmObjectProxy)
            this.`realm$injectObjectContext`()
    }

    fun getAmount(): Int {
        return this.`realmGet$amount`()
    }

    fun setAmount(amount: Int) {
        this.`realmSet$amount`(amount)
    }

    fun getUnit(): String? {
        return this.`realmGet$unit`()
    }

    fun setUnit(unit: String?) {
        this.`realmSet$unit`(unit)
    }

    override fun `realmGet$amount`(): Int {
        return amount
    }

    override fun `realmSet$amount`(amount: Int) {
        this.amount = amount
    }

    override fun `realmGet$unit`(): String? {
        return unit
    }

    override fun `realmSet$unit`(unit: String?) {
        this.unit = unit
    }

}
