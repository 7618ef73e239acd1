// Stand-in for Realm's io.realm.RealmChangeListener: called on the registering thread after a commit changed the target.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
