/*
 * Declares paired get and set accessors for a category record's integer capacity and its string
 * name and description.
 */
package io.realm;

public interface com_norbenia_pttools_data_models_PBVehicleLinkedCategoryRealmProxyInterface {
    int realmGet$capacity();

    void realmSet$capacity(int capacity);

    String realmGet$name();

    void realmSet$name(String name);

    String realmGet$description();

    void realmSet$description(String description);
}
