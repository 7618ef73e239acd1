/*
 * Boxed Double accessors for float1 and float2, where null represents a missing value.
 */
package io.realm;

public interface com_norbenia_pttools_data_models_RealmFloatPairRealmProxyInterface {
    public Double realmGet$float1();
    public void realmSet$float1(Double value);
    public Double realmGet$float2();
    public void realmSet$float2(Double value);
}
