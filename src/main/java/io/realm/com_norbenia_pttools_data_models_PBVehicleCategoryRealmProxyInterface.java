/*
 * Declares accessor pairs for a vehicle category's name, description and integer capacity, plus a
 * link to an ARPBVehicleLayout object; Realm's proxy classes read and write the fields through
 * them.
 */
package io.realm;

import com.norbenia.pttools.data.models.ARPBVehicleLayout;

public interface com_norbenia_pttools_data_models_PBVehicleCategoryRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public int realmGet$capacity();
    public void realmSet$capacity(int value);
    public ARPBVehicleLayout realmGet$layout();
    public void realmSet$layout(ARPBVehicleLayout value);
}
