// Stand-in for Realm's io.realm.RealmAsyncTask: a handle on a transaction running in the background.
package io.realm;

public interface RealmAsyncTask {
    void cancel();

    boolean isCancelled();
}
