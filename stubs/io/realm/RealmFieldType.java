// Stand-in for Realm's io.realm.RealmFieldType: the kinds of field a schema records.
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, BINARY, DATE, FLOAT, DOUBLE, OBJECT, LIST, STRING_LIST
}
