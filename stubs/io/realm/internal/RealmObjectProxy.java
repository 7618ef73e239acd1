// Stand-in for Realm's io.realm.internal.RealmObjectProxy: the interface of Realm-generated proxies. The in-memory
// Realm stores the models themselves, so no object implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
