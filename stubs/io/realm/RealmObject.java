// Stand-in for Realm's io.realm.RealmObject: a stored model is the row itself; these fields say where it is stored.
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {
    transient Store realm$store;
    transient boolean realm$deleted;
    // The version whose readers no longer see the row, and the thread that deleted it (it sees that at once).
    transient long realm$deletedIn;
    transient Thread realm$deletedBy;

    /** Unmanaged objects are always valid; a stored one until it is deleted. */
    public final boolean isValid() {
        // Closing the Realm leaves a stored row valid here, whereas Realm reports a managed object
        // invalid once its instance is closed.
        return !realm$deleted;
    }

    public final boolean isManaged() {
        return realm$store != null;
    }

    public final void deleteFromRealm() {
        if (realm$store == null) throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        if (realm$deleted) throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        realm$store.delete(Collections.singletonList(this));
    }

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        if (realm$store == null || realm$deleted) throw new IllegalArgumentException("Only valid managed objects can have listeners.");
        realm$store.watches.add(realm$store.new Watch(null, this, listener));
    }

    public final <E extends RealmModel> void removeChangeListener(RealmChangeListener<E> listener) {
        if (realm$store != null) realm$store.watches.removeIf(watch -> watch.target == this && (Object) watch.listener == listener);
    }

    public final void removeAllChangeListeners() {
        if (realm$store != null) realm$store.watches.removeIf(watch -> watch.target == this);
    }
}
