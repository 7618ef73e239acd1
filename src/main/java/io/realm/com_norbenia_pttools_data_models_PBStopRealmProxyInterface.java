/*
 * Declares a getter and setter pair for each stop field: identity, name, address, coordinates,
 * order, linked routes, community ids and fence distance. The names follow Realm's
 * realmGet$/realmSet$ accessor naming.
 */
package io.realm;

import com.norbenia.pttools.data.models.PBRoute;

public interface com_norbenia_pttools_data_models_PBStopRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$communityId();
    public void realmSet$communityId(String value);
    public double realmGet$lat();
    public void realmSet$lat(double value);
    public double realmGet$lon();
    public void realmSet$lon(double value);
    public int realmGet$order();
    public void realmSet$order(int value);
    /**
     * Holds linked PBRoute objects, whereas the communities list declared below holds plain
     * strings.
     */
    public RealmList<PBRoute> realmGet$routes();
    public void realmSet$routes(RealmList<PBRoute> value);
    public RealmList<String> realmGet$communities();
    public void realmSet$communities(RealmList<String> value);
    /**
     * The boxed Integer lets the fence distance be null, unlike the primitive lat, lon and order
     * fields.
     */
    public Integer realmGet$fenceDistance();
    public void realmSet$fenceDistance(Integer value);
}
