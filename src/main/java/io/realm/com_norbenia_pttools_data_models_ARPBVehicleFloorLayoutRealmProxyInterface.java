/*
 * Getter and setter pairs for ARPBVehicleFloorLayout: int rows and columns, and a list of
 * ARPBVehicleFloorLayoutSpace objects.
 */
package io.realm;

import com.norbenia.pttools.data.models.ARPBVehicleFloorLayoutSpace;

public interface com_norbenia_pttools_data_models_ARPBVehicleFloorLayoutRealmProxyInterface {
    public int realmGet$rows();
    public void realmSet$rows(int value);
    public int realmGet$columns();
    public void realmSet$columns(int value);
    /**
     * spaces is a RealmList, so it holds many linked objects rather than a single link.
     */
    public RealmList<ARPBVehicleFloorLayoutSpace> realmGet$spaces();
    public void realmSet$spaces(RealmList<ARPBVehicleFloorLayoutSpace> value);
}
