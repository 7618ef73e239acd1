/*
 * Declares a getter and setter pair for each supervisor setting, following Realm's
 * realmGet$/realmSet$ accessor naming. The vehicle and driver params share the
 * PBParamsIfExistOrNot type, while the control params use PBCustomParamsRoute.
 */
package io.realm;

import com.norbenia.pttools.data.models.PBCustomParamsRoute;
import com.norbenia.pttools.data.models.PBParamsIfExistOrNot;

public interface com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface {
    public PBCustomParamsRoute realmGet$controlCustomParams();
    public void realmSet$controlCustomParams(PBCustomParamsRoute value);
    public PBParamsIfExistOrNot realmGet$vehicleCustomParams();
    public void realmSet$vehicleCustomParams(PBParamsIfExistOrNot value);
    public PBParamsIfExistOrNot realmGet$driverCustomParams();
    public void realmSet$driverCustomParams(PBParamsIfExistOrNot value);
    /**
     * The boxed Integer lets a missing checkpoint distance be stored as null.
     */
    public Integer realmGet$checkpointDistance();
    public void realmSet$checkpointDistance(Integer value);
}
