/*
 * Defines Realm accessor pairs for a route's custom parameters: a boxed enabled flag and a list of
 * PBCustomParamsDetail entries.
 */
package io.realm;

import com.norbenia.pttools.data.models.PBCustomParamsDetail;

public interface com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxyInterface {
    public Boolean realmGet$enabled();
    public void realmSet$enabled(Boolean value);
    public RealmList<PBCustomParamsDetail> realmGet$params();
    public void realmSet$params(RealmList<PBCustomParamsDetail> value);
}
