/*
 * Two properties: description, a String, and createdAt, a java.util.Date, each with its
 * realmGet$/realmSet$ pair.
 */
package io.realm;

import java.util.Date;

/**
 * Accessors shared by the model and its proxy. Both fields are nullable; an error row has no primary key.
 */
public interface com_norbenia_pttools_data_models_PBUploadImageErrorRealmProxyInterface {
    public String realmGet$description();
    public void realmSet$description(String value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
}
