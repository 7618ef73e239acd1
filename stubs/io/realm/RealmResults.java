// Stand-in for Realm's io.realm.RealmResults: a live query result, run again when read after the data changed.
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    final Realm realm;
    private final RealmQuery<E> query;
    private List<E> rows;
    private long rowsVersion;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    /** The current rows: evaluated again after any commit, and on every read inside the writer's transaction. */
    List<E> rows() {
        realm.checkIfValid();
        long version = realm.store.version;
        // The version is shared by the whole store, so another thread's commit shows at the very
        // next read here, while Realm shows it only once this thread's Realm has advanced, on its
        // looper or on refresh.
        if (rows == null || version != rowsVersion || realm.store.writer == Thread.currentThread()) {
            rows = Collections.unmodifiableList(query.evaluate());
            rowsVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Iterates over the rows as they were when the iteration began, as Realm's iterators do. */
    @Override
    public Iterator<E> iterator() {
        return rows().iterator();
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    public E first() {
        List<E> current = rows();
        if (current.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return current.get(0);
    }

    public E last() {
        List<E> current = rows();
        if (current.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return current.get(current.size() - 1);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return query.copy().sort(fieldName, sortOrder).findAll();
    }

    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        List<E> current = rows();
        if (current.isEmpty()) return false;
        @SuppressWarnings("unchecked")
        List<RealmObject> victims = (List<RealmObject>) current;
        realm.store.delete(victims);
        return true;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        realm.checkIfValid();
        realm.store.watches.add(realm.store.new Watch(realm, this, listener));
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        realm.store.watches.removeIf(watch -> watch.target == this && (Object) watch.listener == listener);
    }

    public void removeAllChangeListeners() {
        realm.store.watches.removeIf(watch -> watch.target == this);
    }
}
