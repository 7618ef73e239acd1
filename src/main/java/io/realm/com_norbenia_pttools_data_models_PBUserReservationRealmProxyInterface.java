/*
 * Thirteen properties, each with a realmGet$/realmSet$ pair. The ids, the stop's name and address,
 * state, skipReason, seat and direction are Strings. estimatedArrival is also a String, not a
 * date, while order, userQty and validated are the boxed Integer and Boolean types.
 */
package io.realm;

/**
 * Accessors shared by the model and its proxy. id is the primary key; order, validated and userQty are boxed
 * and may be null.
 */
public interface com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$stopId();
    public void realmSet$stopId(String value);
    public Integer realmGet$order();
    public void realmSet$order(Integer value);
    public Boolean realmGet$validated();
    public void realmSet$validated(Boolean value);
    public String realmGet$estimatedArrival();
    public void realmSet$estimatedArrival(String value);
    public String realmGet$stopName();
    public void realmSet$stopName(String value);
    public String realmGet$stopAddress();
    public void realmSet$stopAddress(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public String realmGet$skipReason();
    public void realmSet$skipReason(String value);
    public Integer realmGet$userQty();
    public void realmSet$userQty(Integer value);
    public String realmGet$seat();
    public void realmSet$seat(String value);
    public String realmGet$direction();
    public void realmSet$direction(String value);
}
