/*
 * Declares paired accessors for every persisted field of a validation record: realmGet$ reads a
 * field and realmSet$ writes it. Realm's proxy classes use these pairs to give each field one
 * typed getter and setter. The fields are strings, flags, numbers and dates, plus references to
 * other model objects and one list of strings.
 */
package io.realm;

import com.norbenia.pttools.data.models.ARUser;
import com.norbenia.pttools.data.models.PBValidationDniInfo;
import com.norbenia.pttools.data.models.RealmFloatPair;
import com.norbenia.pttools.data.models.WBPBUser;

import java.util.Date;

public interface com_norbenia_pttools_data_models_PBValidationRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$token();
    public void realmSet$token(String value);
    public String realmGet$qrCode();
    public void realmSet$qrCode(String value);
    public String realmGet$barCode();
    public void realmSet$barCode(String value);
    public String realmGet$backCodeDNI();
    public void realmSet$backCodeDNI(String value);
    public String realmGet$cardId();
    public void realmSet$cardId(String value);
    public String realmGet$customQRValidation();
    public void realmSet$customQRValidation(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
    /**
     * The primitive boolean and int accessors always carry a value, so isManual, isDNI, isCustom,
     * remainingTickets, validated and synced can never be null. The boxed Double, Float and
     * Boolean accessors accept null.
     */
    public boolean realmGet$isManual();
    public void realmSet$isManual(boolean value);
    public boolean realmGet$isDNI();
    public void realmSet$isDNI(boolean value);
    public boolean realmGet$isCustom();
    public void realmSet$isCustom(boolean value);
    /**
     * Coordinates appear in three forms: Double latitude and longitude here, Float lat and lon
     * below, and a RealmFloatPair loc at the end. Each form has its own accessor pair.
     */
    public Double realmGet$latitude();
    public void realmSet$latitude(Double value);
    public Double realmGet$longitude();
    public void realmSet$longitude(Double value);
    public Date realmGet$linkedAt();
    public void realmSet$linkedAt(Date value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
    /**
     * Unlike the scalar accessors, this pair and the pairs for dniInfo, externalUserDetails and
     * loc take whole model objects, so a read returns another stored object rather than a plain
     * value.
     */
    public ARUser realmGet$user();
    public void realmSet$user(ARUser value);
    public int realmGet$remainingTickets();
    public void realmSet$remainingTickets(int value);
    public String realmGet$assistantId();
    public void realmSet$assistantId(String value);
    public String realmGet$departureId();
    public void realmSet$departureId(String value);
    public String realmGet$assignedSeat();
    public void realmSet$assignedSeat(String value);
    public Float realmGet$lat();
    public void realmSet$lat(Float value);
    public Float realmGet$lon();
    public void realmSet$lon(Float value);
    public Float realmGet$distance();
    public void realmSet$distance(Float value);
    public PBValidationDniInfo realmGet$dniInfo();
    public void realmSet$dniInfo(PBValidationDniInfo value);
    public String realmGet$internalId();
    public void realmSet$internalId(String value);
    public boolean realmGet$validated();
    public void realmSet$validated(boolean value);
    public boolean realmGet$synced();
    public void realmSet$synced(boolean value);
    public String realmGet$routeId();
    public void realmSet$routeId(String value);
    public String realmGet$communityId();
    public void realmSet$communityId(String value);
    public Boolean realmGet$override();
    public void realmSet$override(Boolean value);
    /**
     * The reason accessors use RealmList, Realm's own list type, so the setter expects a RealmList
     * and a plain java.util.List does not fit its signature.
     */
    public RealmList<String> realmGet$reason();
    public void realmSet$reason(RealmList<String> value);
    public WBPBUser realmGet$externalUserDetails();
    public void realmSet$externalUserDetails(WBPBUser value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public RealmFloatPair realmGet$loc();
    public void realmSet$loc(RealmFloatPair value);
}
