// Stand-in for Realm's io.realm.RealmList: a plain list until stored; a stored list copies models added to it
// into its Realm and may only change inside a write transaction.
package io.realm;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmList<E> extends AbstractList<E> implements RandomAccess {
    final List<E> data = new CopyOnWriteArrayList<>();
    transient Store store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) throw new IllegalArgumentException("The objects argument cannot be null");
        data.addAll(Arrays.asList(objects));
    }

    @Override
    public E get(int index) {
        return data.get(index);
    }

    @Override
    public int size() {
        return data.size();
    }

    @Override
    public E set(int index, E element) {
        return data.set(index, in(element));
    }

    @Override
    public void add(int index, E element) {
        data.add(index, in(element));
        modCount++;
    }

    @Override
    public E remove(int index) {
        if (store != null) store.checkWrite();
        modCount++;
        return data.remove(index);
    }

    @Override
    public void clear() {
        if (store != null) store.checkWrite();
        modCount++;
        data.clear();
    }

    @SuppressWarnings("unchecked")
    private E in(E element) {
        if (store == null) return element;
        store.checkWrite();
        return (E) store.elementIn(element, new IdentityHashMap<>());
    }

    /** Stores the models that were put in this stored list while it was plain. */
    @SuppressWarnings("unchecked")
    void adopt(Map<Object, Object> done) {
        for (int i = 0; i < data.size(); i++) {
            E element = data.get(i);
            if (element instanceof RealmObject && !store.owns(element)) data.set(i, (E) store.elementIn(element, done));
        }
    }
}
