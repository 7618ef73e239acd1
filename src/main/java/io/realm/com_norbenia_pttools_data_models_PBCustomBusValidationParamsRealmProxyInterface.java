/*
 * Defines Realm accessor pairs for one custom validation parameter: name, data type and
 * description strings plus a primitive enabled flag that is never null.
 */
package io.realm;

public interface com_norbenia_pttools_data_models_PBCustomBusValidationParamsRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$dataType();
    public void realmSet$dataType(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public boolean realmGet$enabled();
    public void realmSet$enabled(boolean value);
}
