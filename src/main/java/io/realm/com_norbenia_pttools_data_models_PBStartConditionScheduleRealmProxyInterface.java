/*
 * Declares a getter and setter for each of three schedule fields: the enabled flag, the amount and
 * the unit, using Realm's realmGet$/realmSet$ accessor naming.
 */
package io.realm;

public interface com_norbenia_pttools_data_models_PBStartConditionScheduleRealmProxyInterface {
    public boolean realmGet$enabled();
    public void realmSet$enabled(boolean value);
    public Integer realmGet$amount();
    public void realmSet$amount(Integer value);
    public String realmGet$unit();
    public void realmSet$unit(String value);
}
