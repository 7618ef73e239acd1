/*
 * Declares a getter and setter pair for each field of a stop check: its id, position, speed,
 * creation time, stop and departure ids, distance and two flags. The names follow Realm's
 * realmGet$/realmSet$ accessor naming.
 */
package io.realm;

import java.util.Date;

public interface com_norbenia_pttools_data_models_PBStopCheckRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    /**
     * Speed, distance, insideFence and simulated use boxed types, so unlike the primitive latitude
     * and longitude they can hold null.
     */
    public Float realmGet$speed();
    public void realmSet$speed(Float value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
    public String realmGet$stopId();
    public void realmSet$stopId(String value);
    public String realmGet$departureId();
    public void realmSet$departureId(String value);
    public Float realmGet$distance();
    public void realmSet$distance(Float value);
    public Boolean realmGet$insideFence();
    public void realmSet$insideFence(Boolean value);
    public Boolean realmGet$simulated();
    public void realmSet$simulated(Boolean value);
}
