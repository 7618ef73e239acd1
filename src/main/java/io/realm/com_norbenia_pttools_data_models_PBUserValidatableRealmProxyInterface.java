/*
 * Two properties, userId and updateAt, a java.util.Date, each reached through a
 * realmGet$/realmSet$ pair.
 */
package io.realm;

import java.util.Date;

/**
 * Accessors shared by the model and its proxy. userId is the primary key.
 */
public interface com_norbenia_pttools_data_models_PBUserValidatableRealmProxyInterface {
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public Date realmGet$updateAt();
    public void realmSet$updateAt(Date value);
}
