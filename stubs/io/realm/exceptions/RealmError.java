// Stand-in for Realm's io.realm.exceptions.RealmError: unrecoverable errors from the storage engine.
package io.realm.exceptions;

public class RealmError extends Error {
    public RealmError(String detailMessage) {
        super(detailMessage);
    }
}
