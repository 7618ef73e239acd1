/*
 * Two properties, amount and unit, each reached through a realmGet$/realmSet$ pair.
 */
package io.realm;

/**
 * Accessors shared by the model and its proxy. amount is a primitive int and always holds a value.
 */
public interface com_norbenia_pttools_data_models_PBTimerAutoLogoutRealmProxyInterface {
    public int realmGet$amount();
    public void realmSet$amount(int value);
    public String realmGet$unit();
    public void realmSet$unit(String value);
}
