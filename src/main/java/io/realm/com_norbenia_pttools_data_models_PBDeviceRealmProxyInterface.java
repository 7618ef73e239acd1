/*
 * Defines Realm accessor pairs for a device record: ids, build and model details, several tokens,
 * a vehicle reference and a user-friendly id. Community membership is held both as single id
 * strings and as string lists, for communities and super-communities alike.
 */
package io.realm;

import com.norbenia.pttools.data.models.PBVehicle;

public interface com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$communityId();
    public void realmSet$communityId(String value);
    /**
     * accessToken, rtlToken and notificationToken are three separate String fields.
     */
    public String realmGet$accessToken();
    public void realmSet$accessToken(String value);
    public String realmGet$build();
    public void realmSet$build(String value);
    public String realmGet$model();
    public void realmSet$model(String value);
    public String realmGet$manufacturer();
    public void realmSet$manufacturer(String value);
    public String realmGet$rtlToken();
    public void realmSet$rtlToken(String value);
    /**
     * vehicleId and the vehicle link are separate fields; nothing in this interface keeps them in
     * step.
     */
    public String realmGet$vehicleId();
    public void realmSet$vehicleId(String value);
    public PBVehicle realmGet$vehicle();
    public void realmSet$vehicle(PBVehicle value);
    /**
     * Plain string lists, separate from the single communityId and superCommunityId fields.
     */
    public RealmList<String> realmGet$communities();
    public void realmSet$communities(RealmList<String> value);
    public String realmGet$notificationToken();
    public void realmSet$notificationToken(String value);
    public String realmGet$superCommunityId();
    public void realmSet$superCommunityId(String value);
    public RealmList<String> realmGet$superCommunities();
    public void realmSet$superCommunities(RealmList<String> value);
    public String realmGet$userFriendlyId();
    public void realmSet$userFriendlyId(String value);
}
