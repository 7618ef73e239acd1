/*
 * Getter and setter for the single stored string isoTypeAlt, implemented by the proxy class.
 */
package io.realm;

public interface com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxyInterface {
    public String realmGet$isoTypeAlt();
    public void realmSet$isoTypeAlt(String value);
}
