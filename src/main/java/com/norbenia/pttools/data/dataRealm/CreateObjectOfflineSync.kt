/*
 * Creates a new managed PBOfflineSyncDeparture in the given Realm, so callers must already be
 * inside a write transaction, as Realm's createObject requires.
 */
package com.norbenia.pttools.data.dataRealm

import com.norbenia.pttools.data.models.PBOfflineSyncDeparture
import io.realm.Realm
import java.util.UUID

/**
 * This fun creates an offline sync object with the given id, or a random one if it's empty
 */
internal fun createObjectOfflineSync(r: Realm, internalId: String = ""): PBOfflineSyncDeparture {
    // An empty id is replaced by a random UUID, which becomes the primary key of the new
    // record.
    var internal = internalId
    if (internal.isEmpty()) {
        internal = UUID.randomUUID().toString()
    }
    // A key that is already stored makes Realm throw rather than return the existing record.
    return r.createObject(
            PBOfflineSyncDeparture::class.java,
            internal
    )
}
