/*
 * Defines Realm accessor pairs for a DNI validation setting: a primitive enabled flag that is
 * never null, a boxed allowsExternal that can be, and a string option list.
 */
package io.realm;

public interface com_norbenia_pttools_data_models_PBDNIValidationRealmProxyInterface {
    public boolean realmGet$enabled();
    public void realmSet$enabled(boolean value);
    public Boolean realmGet$allowsExternal();
    public void realmSet$allowsExternal(Boolean value);
    public RealmList<String> realmGet$options();
    public void realmSet$options(RealmList<String> value);
}
