// Stand-in for Realm's io.realm.ImportFlag: accepted by copyToRealm; the in-memory store needs no flag.
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
