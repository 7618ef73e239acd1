/*
 * Declares the ui accessors that the proxy implements and the static helpers call through casts.
 */
package io.realm;

public interface com_norbenia_pttools_data_models_PBRouteCustomRealmProxyInterface {
  public com.norbenia.pttools.data.models.PBRouteCustomUI realmGet$ui();
  public void realmSet$ui(com.norbenia.pttools.data.models.PBRouteCustomUI value);
}
