/*
 * Declares read and write accessor pairs for a location: three string identifiers, a state string,
 * longitude and latitude, and an estimated arrival time.
 */
package io.realm;

import java.util.Date;

public interface com_norbenia_pttools_data_models_PBLocationRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$internalId();
    public String realmGet$stopId();
    public String realmGet$state();
    /**
     * Longitude and latitude are primitive doubles, so unlike the String and Date fields they can
     * never be null.
     */
    public double realmGet$lon();
    public double realmGet$lat();
    public Date realmGet$estimatedArrival();

    public void realmSet$id(String value);
    public void realmSet$internalId(String value);
    public void realmSet$stopId(String value);
    public void realmSet$state(String value);
    public void realmSet$lon(double value);
    public void realmSet$lat(double value);
    public void realmSet$estimatedArrival(Date value);
}
