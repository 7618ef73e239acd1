/*
 * Declares paired get and set accessors for a vehicle record with the same fields as the linked
 * vehicle interface.
 */
package io.realm;

import com.norbenia.pttools.data.models.PBVehicleCategory;

public interface com_norbenia_pttools_data_models_PBVehicleRealmProxyInterface {
    /**
     * Boxed Boolean, so available and continuous GPS may be null.
     */
    Boolean realmGet$available();

    void realmSet$available(Boolean available);

    Boolean realmGet$continuousGPS();

    void realmSet$continuousGPS(Boolean continuousGPS);

    String realmGet$id();

    void realmSet$id(String id);

    String realmGet$code();

    void realmSet$code(String code);

    String realmGet$plate();

    void realmSet$plate(String plate);

    RealmList<String> realmGet$communities();

    void realmSet$communities(RealmList<String> communities);

    RealmList<String> realmGet$superCommunities();

    void realmSet$superCommunities(RealmList<String> superCommunities);

    /**
     * The category here is a PBVehicleCategory, while the linked vehicle interface uses
     * PBVehicleLinkedCategory.
     */
    PBVehicleCategory realmGet$category();

    void realmSet$category(PBVehicleCategory category);
}
