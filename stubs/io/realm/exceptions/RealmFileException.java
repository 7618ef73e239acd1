// Stand-in for Realm's io.realm.exceptions.RealmFileException: a Realm that cannot be opened (wrong key, ...).
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {
    public RealmFileException(String message) {
        super(message);
    }
}
