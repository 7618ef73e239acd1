// Stand-in for Realm's io.realm.Case: whether string conditions match case.
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
