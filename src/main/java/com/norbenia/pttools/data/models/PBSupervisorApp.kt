/*
 * Groups two PBParamsIfExistOrNot references, one PBCustomParamsRoute reference and a checkpoint
 * distance into a Realm object that Gson maps from the listed JSON keys. Each public getter or
 * setter delegates to the realmGet$ or realmSet$ method required by the Realm proxy interface.
 * Those methods touch the private fields only while the instance is unmanaged. The init block only
 * injects the Realm context and gives no field a default, so every property reads as null until
 * JSON or a setter fills it.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface
import io.realm.internal.RealmObjectProxy

 /**
  * There is no primary-key field, so Realm cannot match a stored copy of this object by key, and
  * update-by-key copies such as copyToRealmOrUpdate cannot be used for this type.
  */
 open class PBSupervisorApp : RealmObject(), com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface {

    /**
     * driverCustomParams and vehicleCustomParams share one type while controlCustomParams uses
     * another; each is a single nullable reference, not a list.
     */
    @SerializedName("driverCustomParams")
    @Expose
    private var driverCustomParams: PBParamsIfExistOrNot? = null
    @SerializedName("vehicleCustomParams")
    @Expose
    private var vehicleCustomParams: PBParamsIfExistOrNot? = null
    @SerializedName("controlCustomParams")
    @Expose
    private var controlCustomParams: PBCustomParamsRoute? = null
    /**
     * checkpointDistance is a nullable Int, so a missing value stays null rather than 0, and
     * callers must handle null before doing arithmetic with it.
     */
    @SerializedName("checkpointDistance")
    @Expose
    private var checkpointDistance: Int? = null

    // Managed proxies must receive their Realm context before any field is touched
    init {
        if (this is RealmObjectProxy)
            this.`realm$injectObjectContext`()
    }

    fun getDriverCustomParams(): PBParamsIfExistOrNot? {
        return this.`realmGet$driverCustomParams`()
    }

    fun setDriverCustomParams(driverCustomParams: PBParamsIfExistOrNot?) {
        this.`realmSet$driverCustomParams`(driverCustomParams)
    }

    fun getVehicleCustomParams(): PBParamsIfExistOrNot? {
        return this.`realmGet$vehicleCustomParams`()
    }

    fun setVehicleCustomParams(vehicleCustomParams: PBParamsIfExistOrNot?) {
        this.`realmSet$vehicleCustomParams`(vehicleCustomParams)
    }

    fun getControlCustomParams(): PBCustomParamsRoute? {
        return this.`realmGet$controlCustomParams`()
    }

    fun setControlCustomParams(controlCustomParams: PBCustomParamsRoute?) {
        this.`realmSet$controlCustomParams`(controlCustomParams)
    }

    fun getCheckpointDistance(): Int? {
        return this.`realmGet$checkpointDistance`()
    }

    fun setCheckpointDistance(checkpointDistance: Int?) {
        this.`realmSet$checkpointDistance`(checkpointDistance)
    }

    /**
     *
     * @return
     * The driverCustomParams
     */
    override fun `realmGet$driverCustomParams`(): PBParamsIfExistOrNot? {
        // This holds the value only while the object is unmanaged, because a proxy overrides this
        // method to read the stored row.
        return driverCustomParams
    }

    /**
     *
     * @param driverCustomParams
     * The driverCustomParams
     */
    override fun `realmSet$driverCustomParams`(driverCustomParams: PBParamsIfExistOrNot?) {
        this.driverCustomParams = driverCustomParams
    }

    /**
     *
     * @return
     * The vehicleCustomParams
     */
    override fun `realmGet$vehicleCustomParams`(): PBParamsIfExistOrNot? {
        return vehicleCustomParams
    }

    /**
     *
     * @param vehicleCustomParams
     * The vehicleCustomParams
     */
    override fun `realmSet$vehicleCustomParams`(vehicleCustomParams: PBParamsIfExistOrNot?) {
        this.vehicleCustomParams = vehicleCustomParams
    }

    /**
     *
     * @return
     * The controlCustomParams
     */
    override fun `realmGet$controlCustomParams`(): PBCustomParamsRoute? {
        return controlCustomParams
    }

    /**
     *
     * @param controlCustomParams
     * The controlCustomParams
     */
    override fun `realmSet$controlCustomParams`(controlCustomParams: PBCustomParamsRoute?) {
        this.controlCustomParams = controlCustomParams
    }

    /**
     *
     * @return
     * The checkpointDistance
     */
    override fun `realmGet$checkpointDistance`(): Int? {
        return checkpointDistance
    }

    /**
     *
     * @param checkpointDistance
     * The checkpointDistance
     */
    override fun `realmSet$checkpointDistance`(checkpointDistance: Int?) {
        this.checkpointDistance = checkpointDistance
    }

}
