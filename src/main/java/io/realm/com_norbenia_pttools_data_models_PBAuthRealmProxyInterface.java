/*
 * Declares the accessor contract for a persisted authentication record in Realm: one realmGet$
 * reader and one matching realmSet$ writer for each of its 26 fields, listed in the same order in
 * both groups. Fields are flags, string identifiers and tokens, string lists, and links to other
 * model objects.
 */
package io.realm;

import com.norbenia.pttools.data.models.PBConfigAuth;
import com.norbenia.pttools.data.models.PBDevice;
import com.norbenia.pttools.data.models.PBOAuth;
import com.norbenia.pttools.data.models.PBPersonalInfo;
import com.norbenia.pttools.data.models.PBVehicleLinked;

public interface com_norbenia_pttools_data_models_PBAuthRealmProxyInterface {
    /**
     * Flags use the Boolean wrapper rather than boolean, so each can also hold null.
     */
    Boolean realmGet$active();
    Boolean realmGet$hasToChangePassword();
    Boolean realmGet$canUseActiveMode();
    Boolean realmGet$canReleaseReservations();
    Boolean realmGet$canCreateRoutes();
    String realmGet$id();
    String realmGet$type();
    String realmGet$code();
    String realmGet$chatToken();
    String realmGet$rtlToken();
    String realmGet$email();
    String realmGet$name();
    String realmGet$refreshToken();
    String realmGet$accessToken();
    String realmGet$communityId();
    /**
     * The list fields use RealmList<String>, Realm's own list type, rather than a plain
     * java.util.List.
     */
    RealmList<String> realmGet$communities();
    /**
     * These getters return linked model objects rather than plain values.
     */
    PBOAuth realmGet$oauth();
    PBVehicleLinked realmGet$vehicle();
    String realmGet$vehicleId();
    PBPersonalInfo realmGet$personalInfo();
    PBConfigAuth realmGet$config();
    String realmGet$superCommunityId();
    RealmList<String> realmGet$superCommunities();
    /**
     * The device and externalDevice fields share the PBDevice type but are separate fields.
     */
    PBDevice realmGet$device();
    PBDevice realmGet$externalDevice();
    String realmGet$externalDeviceToken();

    /**
     * Each setter takes exactly the type its matching getter returns.
     */
    void realmSet$active(Boolean value);
    void realmSet$hasToChangePassword(Boolean value);
    void realmSet$canUseActiveMode(Boolean value);
    void realmSet$canReleaseReservations(Boolean value);
    void realmSet$canCreateRoutes(Boolean value);
    void realmSet$id(String value);
    void realmSet$type(String value);
    void realmSet$code(String value);
    void realmSet$chatToken(String value);
    void realmSet$rtlToken(String value);
    void realmSet$email(String value);
    void realmSet$name(String value);
    void realmSet$refreshToken(String value);
    void realmSet$accessToken(String value);
    void realmSet$communityId(String value);
    void realmSet$communities(RealmList<String> value);
    void realmSet$oauth(PBOAuth value);
    void realmSet$vehicle(PBVehicleLinked value);
    void realmSet$vehicleId(String value);
    void realmSet$personalInfo(PBPersonalInfo value);
    void realmSet$config(PBConfigAuth value);
    void realmSet$superCommunityId(String value);
    void realmSet$superCommunities(RealmList<String> value);
    void realmSet$device(PBDevice value);
    void realmSet$externalDevice(PBDevice value);
    void realmSet$externalDeviceToken(String value);
}
