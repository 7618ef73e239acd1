/*
 * Declares paired get and set accessors for a linked vehicle record: string id, plate and code,
 * two flags, two string lists and a linked category reference.
 */
package io.realm;

import com.norbenia.pttools.data.models.PBVehicleLinkedCategory;

public interface com_norbenia_pttools_data_models_PBVehicleLinkedRealmProxyInterface {
    String realmGet$id();

    void realmSet$id(String id);

    String realmGet$plate();

    void realmSet$plate(String plate);

    String realmGet$code();

    void realmSet$code(String code);

    /**
     * Boxed Boolean rather than boolean, so these flags can hold null as well as true or false.
     */
    Boolean realmGet$available();

    void realmSet$available(Boolean available);

    Boolean realmGet$continuousGPS();

    void realmSet$continuousGPS(Boolean continuousGPS);

    /**
     * Communities and super communities are both kept as lists of strings, not object links.
     */
    RealmList<String> realmGet$communities();

    void realmSet$communities(RealmList<String> communities);

    RealmList<String> realmGet$superCommunities();

    void realmSet$superCommunities(RealmList<String> superCommunities);

    PBVehicleLinkedCategory realmGet$category();

    void realmSet$category(PBVehicleLinkedCategory category);
}
