/*
 * Declares paired get and set accessors for an enabled flag, a list of stop ID strings and a type
 * string.
 */
package io.realm;

public interface com_norbenia_pttools_data_models_PBStartConditionLocationRealmProxyInterface {
    public boolean realmGet$enabled();
    public void realmSet$enabled(boolean value);
    public RealmList<String> realmGet$stopIds();
    public void realmSet$stopIds(RealmList<String> value);
    public String realmGet$type();
    public void realmSet$type(String value);
}
