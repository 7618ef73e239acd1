/*
 * Pairs a legType string with three PBCustomParamsRoute references, a PBStartCondition and a list
 * of provider strings. Gson reads these from JSON and Realm stores them without a primary key.
 * Every field starts null, so callers must check each one before use, providers included.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class PBLegOption : RealmObject() {
    @SerializedName("legType")
    @Expose
    private var legType: String? = null

    /**
     * In PBLeg the same JSON keys hold lists of PBParamResponse, but here each of these three keys
     * maps to a single PBCustomParamsRoute object.
     */
    @SerializedName("preTripChecklist")
    @Expose
    private var preTripChecklist: PBCustomParamsRoute? = null

    @SerializedName("customParamsAtStart")
    @Expose
    private var customParamsAtStart: PBCustomParamsRoute? = null

    @SerializedName("customParamsAtTheEnd")
    @Expose
    private var customParamsAtTheEnd: PBCustomParamsRoute? = null

    @SerializedName("startConditions")
    @Expose
    private var startConditions: PBStartCondition? = null

    /**
     * Starts null rather than as an empty RealmList, so a missing providers key leaves it null.
     */
    @SerializedName("providers")
    @Expose
    private var providers: RealmList<String>? = null

    fun getLegType(): String? = legType;
    fun setLegType(value: String?) {
        legType = value
    }

    fun getPreTripChecklist(): PBCustomParamsRoute? = preTripChecklist;
    fun setPreTripChecklist(value: PBCustomParamsRoute?) {
        preTripChecklist = value
    }

    fun getCustomParamsAtStart(): PBCustomParamsRoute? = customParamsAtStart;
    fun setCustomParamsAtStart(value: PBCustomParamsRoute?) {
        customParamsAtStart = value
    }

    fun getCustomParamsAtTheEnd(): PBCustomParamsRoute? = customParamsAtTheEnd;
    fun setCustomParamsAtTheEnd(value: PBCustomParamsRoute?) {
        customParamsAtTheEnd = value
    }

    fun getStartConditions(): PBStartCondition? = startConditions;
    fun setStartConditions(value: PBStartCondition?) {
        startConditions = value
    }

    fun getProviders(): RealmList<String>? = providers;
    fun setProviders(value: RealmList<String>?) {
        providers = value
    }
}
