package com.norbenia.pttools.utils.realm

import io.realm.Realm

import java.util.concurrent.atomic.AtomicInteger

// Shares one default Realm across callers; it is closed when the last caller releases it.
object RealmManager {

    private val referenceCount = AtomicInteger(0)
    private var instance: Realm? = null

    @Synchronized
    fun open(): Realm {
        // Only the first open fetches the instance; later callers share it until the count returns
        // to zero.
        if (referenceCount.incrementAndGet() == 1) {
            instance = Realm.getDefaultInstance()
        }
        return instance ?: Realm.getDefaultInstance()
    }

    @Synchronized
    fun close() {
        // Each open needs one matching close.
        if (referenceCount.decrementAndGet() == 0) {
            instance?.close()
            instance = null
        }
    }

}
