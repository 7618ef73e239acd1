/*
 * Defines Realm accessor pairs for a checkpoint: string id and name, and boxed Float lat and lon
 * that can hold null.
 */
package io.realm;

public interface com_norbenia_pttools_data_models_PBCheckPointRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public Float realmGet$lat();
    public void realmSet$lat(Float value);
    public Float realmGet$lon();
    public void realmSet$lon(Float value);
}
