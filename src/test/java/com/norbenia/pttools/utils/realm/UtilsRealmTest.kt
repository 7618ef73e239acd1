/*
 * Checks that starting the database opens an encrypted Realm at the current schema version with a
 * 64-byte key. It also checks that a copy of that key wrapped by the Android Keystore is saved and
 * unwraps to the same bytes, and that the key's source is recorded as keystore. The After step
 * deletes the Realm, so later tests open a new one.
 */
package com.norbenia.pttools.utils.realm

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilsRealmTest {

    @After
    fun dropRealm() {
        Realm.deleteRealm(Realm.getDefaultConfiguration())
    }

    @Test
    fun startOpensTheEncryptedRealmWithAKeyWrappedByTheKeystore() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Each test is a new start of the app, but the flag of an earlier start in this JVM outlives it.
        UtilsRealm::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        Realm.deleteRealm(Realm.getDefaultConfiguration())

        UtilsRealm.init(context)

        val config = Realm.getDefaultConfiguration()
        assertEquals(MigrationRealm.REALM_SCHEMA_VERSION, config.schemaVersion)
        // Realm accepts encryption keys of exactly 64 bytes only, so this size shows that a key
        // was set at all.
        assertEquals(64, config.encryptionKey.size)
        // The Keystore-wrapped copy (AES/CBC/PKCS7Padding under the "realm_key" alias) opens to the key in use.
        val kstore = KStore(context)
        assertTrue(kstore.containsEncryptionKey())
        assertArrayEquals(config.encryptionKey, kstore.decryptKeyForRealm(kstore.getEncryptedRealmKey()!!))
        // The realm_prefs file records where the key in use came from.
        assertEquals("keystore", context.getSharedPreferences("realm_prefs", Context.MODE_PRIVATE).getString("last_key_source", null))
    }
}
