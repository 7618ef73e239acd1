package com.norbenia.pttools.utils.realm

import io.realm.Realm

import java.util.concurrent.atomic.AtomicInteger

// Shares the default Realm per thread; it is closed when the last caller on that thread releases it.
object RealmManager {

    private val referenceCount = AtomicInteger(0)
    private val threadInstances = ThreadLocal<Realm>()

    @Synchronized
    fun open(): Realm {
        // Each thread gets its own instance; Realm counts opens per thread until they are all
        // closed.
        referenceCount.incrementAndGet()
        val realm = Realm.getDefaultInstance()
        threadInstances.set(realm)
        return realm
    }

    @Synchronized
    fun close() {
        // Each open needs one matching close.
        referenceCount.decrementAndGet()
        threadInstances.get()?.let { realm ->
            realm.close()
            if (realm.isClosed) threadInstances.remove()
        }
    }

}
