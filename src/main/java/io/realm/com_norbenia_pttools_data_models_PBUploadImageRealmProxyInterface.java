/*
 * Eight properties, each read and written through a realmGet$/realmSet$ pair. Seven of them, id,
 * departureId, path, type, name, legType and key, are Strings. errors is a RealmList of
 * PBUploadImageError, so the error rows are reached through the list.
 */
package io.realm;

import com.norbenia.pttools.data.models.PBUploadImageError;

/**
 * Accessors shared by the model and its proxy. id is the primary key; errors is a list of separately stored
 * error rows.
 */
public interface com_norbenia_pttools_data_models_PBUploadImageRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$departureId();
    public void realmSet$departureId(String value);
    public String realmGet$path();
    public void realmSet$path(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$legType();
    public void realmSet$legType(String value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public RealmList<PBUploadImageError> realmGet$errors();
    public void realmSet$errors(RealmList<PBUploadImageError> value);
}
