/*
 * Getter and setter pairs for an ARGeneralConfigDesign's three stored strings: logoType, isoType
 * and color.
 */
package io.realm;

public interface com_norbenia_pttools_data_models_ARGeneralConfigDesignRealmProxyInterface {
    public String realmGet$logoType();
    public void realmSet$logoType(String value);
    public String realmGet$isoType();
    public void realmSet$isoType(String value);
    public String realmGet$color();
    public void realmSet$color(String value);
}
