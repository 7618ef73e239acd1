// Stand-in for Realm's io.realm.DynamicRealmObject: the row type of DynamicRealm queries.
package io.realm;

public class DynamicRealmObject extends RealmObject {
}
