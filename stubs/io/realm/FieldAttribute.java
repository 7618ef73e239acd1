// Stand-in for Realm's io.realm.FieldAttribute (schema edits in migrations).
package io.realm;

public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
