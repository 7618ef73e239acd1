/*
 * Declares get and set accessors for the two lists a supervisor record holds, PBVehicle objects
 * and PBDriver objects, each a RealmList.
 */
package io.realm;

import com.norbenia.pttools.data.models.PBDriver;
import com.norbenia.pttools.data.models.PBVehicle;

public interface com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxyInterface {
    RealmList<PBVehicle> realmGet$vehicles();

    void realmSet$vehicles(RealmList<PBVehicle> vehicles);

    RealmList<PBDriver> realmGet$drivers();

    void realmSet$drivers(RealmList<PBDriver> drivers);
}
