// Stand-in for Realm's io.realm.RealmModel (the native library runs only on Android): marks a model class.
package io.realm;

public interface RealmModel {
}
