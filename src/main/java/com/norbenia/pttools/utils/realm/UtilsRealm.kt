/*
 * Sets up the app-wide default Realm database with a 64-byte encryption key. The key comes either
 * from KStore or from a Base64 copy kept in shared preferences, and the source that last worked is
 * recorded so the next start tries it first. init serializes setup. initializeRealm gets a key
 * through the fallback chain and opens Realm, and on failure handleInitializationError sends
 * decryption errors to the other key source and keystore errors to the legacy key. When neither
 * key opens the file, the database is deleted and reopened under a new key, and an unencrypted
 * configuration is the final attempt.
 */
package com.norbenia.pttools.utils.realm

import android.content.Context
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.UserNotAuthenticatedException
import android.util.Base64
import android.util.Log
import androidx.core.content.edit
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.exceptions.RealmFileException
import io.realm.exceptions.RealmMigrationNeededException
import java.security.UnrecoverableKeyException

object UtilsRealm {
    private const val TAG = "UtilsRealm"
    private const val SHARED_PREFS_NAME = "realm_prefs"
    private const val PREF_LEGACY_REALM_KEY_B64 = "legacy_realm_key_b64"
    /**
     * Only "keystore" or "legacy" are ever written here; when nothing is stored yet,
     * getEncryptionKeyWithFallback goes through tryAllSources.
     */
    private const val PREF_LAST_KEY_SOURCE = "last_key_source" // "keystore" | "legacy"

    /**
     * Used by both the encrypted and the unencrypted configuration, and reported to Crashlytics
     * with each issue.
     */
    private val SCHEMA_VERSION = 140L

    /**
     * Limits Crashlytics reporting to the first Realm issue of each init attempt; init resets it
     * before every attempt.
     */
    @Volatile
    private var realmIssueReported = false

    /**
     * Becomes true only after initializeRealm returns without throwing, so a failed init can be
     * retried by a later call.
     */
    private var initialized = false
    private val initializationLock = Any()

    // Custom exception para DecryptionFailedException
    private class DecryptionFailedException(message: String, cause: Throwable) : Exception(message, cause)

    /**
     * Inicializa Realm con sistema de recuperación mejorado que:
     * - Intenta Keystore → Legacy → Recrear BD
     */
    fun init(context: Context) {
        // Unlocked fast path; the repeated check under the lock means two threads that both pass
        // this check still run setup once.
        if (initialized) {
            Log.d(TAG, "Realm already initialized; skipping.")
            return
        }

        synchronized(initializationLock) {
            if (initialized) return

            try {
                realmIssueReported = false
                initializeRealm(context)
                initialized = true
                Log.d(TAG, "Realm initialization completed successfully")

            } catch (e: Exception) {
                Log.e(TAG, "Realm initialization failed", e)
                // Rethrowing leaves initialized false, so the caller sees the failure and a later
                // call starts over.
                throw e
            }
        }
    }

    private fun initializeRealm(context: Context) {
        // Runs before any configuration or instance call below.
        Realm.init(context)
        val kstore = KStore(context)


        try {
            // The returned array is zero-filled by initializeRealmWithKey's finally block, so it
            // is unusable after this call.
            val runtimeKey = getEncryptionKeyWithFallback(kstore, context)
            initializeRealmWithKey(runtimeKey)

        } catch (e: Exception) {
            Log.e(TAG, "Error initializing Realm", e)
            // Errors from the key lookup and from opening both arrive here; any exception other
            // than decryption or the three keystore types is rethrown.
            handleInitializationError(kstore, context, e)
        }
    }

    private fun getEncryptionKeyWithFallback(kstore: KStore, context: Context): ByteArray {
        val lastKeySource = getLastKeySource(context)

        // For example, a stored "legacy" tries the preferences key first and turns to KStore only
        // if that key is missing or fails; a missing or unknown value falls to tryAllSources,
        // which may generate a new key.
        return when (lastKeySource) {
            "keystore" -> tryKeystoreFirst(kstore, context)
            "legacy" -> tryLegacyFirst(kstore, context)
            else -> tryAllSources(kstore, context)
        }
    }

    /**
     * If KStore yields nothing or throws and no legacy key exists, the original exception is
     * rethrown, so keystore exception types can reach handleInitializationError.
     */
    private fun tryKeystoreFirst(kstore: KStore, context: Context): ByteArray {
        return try {
            val key = getKeyFromKeystore(kstore) ?: throw IllegalStateException("Keystore key not found")
            saveLastKeySource(context, "keystore")
            key
        } catch (e: Exception) {
            Log.w(TAG, "Keystore failed, trying legacy: ${e.message}")
            getKeyFromLegacy(context)?.let {
                saveLastKeySource(context, "legacy")
                it
            } ?: throw e
        }
    }

    /**
     * An exception from the KStore call inside the catch propagates unchanged; a null result ends
     * in an IllegalStateException, which handleInitializationError rethrows.
     */
    private fun tryLegacyFirst(kstore: KStore, context: Context): ByteArray {
        return try {
            val key = getKeyFromLegacy(context) ?: throw IllegalStateException("Legacy key not found")
            saveLastKeySource(context, "legacy")
            key
        } catch (e: Exception) {
            Log.w(TAG, "Legacy failed, trying keystore: ${e.message}")
            getKeyFromKeystore(kstore)?.let {
                saveLastKeySource(context, "keystore")
                it
            } ?: throw IllegalStateException("No valid key found")
        }
    }

    /**
     * Errors from each source are logged and swallowed. A key is generated only when both sources
     * give nothing; if an existing file was written with another key, opening then fails with
     * decryption and handleDecryptionFailure takes over.
     */
    private fun tryAllSources(kstore: KStore, context: Context): ByteArray {
        // Try Keystore
        try {
            getKeyFromKeystore(kstore)?.let {
                saveLastKeySource(context, "keystore")
                return it
            }
        } catch (e: Exception) {
            Log.w(TAG, "Keystore attempt failed: ${e.message}")
        }

        // Try Legacy
        try {
            getKeyFromLegacy(context)?.let {
                saveLastKeySource(context, "legacy")
                return it
            }
        } catch (e: Exception) {
            Log.w(TAG, "Legacy attempt failed: ${e.message}")
        }

        // Generate new key as last resort
        Log.d(TAG, "Generating new encryption key")
        return generateAndStoreNewKey(kstore, context)
    }

    /**
     * Returns null when KStore has no key entry, has no stored encrypted blob, decrypts to null,
     * or decrypts to anything other than exactly 64 bytes; KStore exceptions are not caught here.
     */
    private fun getKeyFromKeystore(kstore: KStore): ByteArray? {
        if (!kstore.containsEncryptionKey()) return null

        val encrypted = kstore.getEncryptedRealmKey() ?: return null
        val key = kstore.decryptKeyForRealm(encrypted)

        return key?.takeIf { it.size == 64 }?.also {
            Log.d(TAG, "Successfully retrieved key from Keystore")
        }
    }

    /**
     * A 64-byte key is 88 Base64 characters. Text that does not decode, or decodes to a different
     * length, gives null.
     */
    private fun getKeyFromLegacy(context: Context): ByteArray? {
        val legacyKeyB64 = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
            .getString(PREF_LEGACY_REALM_KEY_B64, null) ?: return null

        return try {
            Base64.decode(legacyKeyB64, Base64.NO_WRAP)
                .takeIf { it.size == 64 }
                ?.also { Log.d(TAG, "Successfully retrieved key from Legacy storage") }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to decode legacy key", e)
            null
        }
    }

    /**
     * Consumes masterKey: it is zero-filled in the finally block whether or not Realm opens, so
     * callers must not reuse the array.
     */
    private fun initializeRealmWithKey(masterKey: ByteArray) {
        try {
            val keyCopy = masterKey.copyOf()
            val config = try {
                buildRealmConfigSafe(keyCopy)
            } finally {
                // The copy given to the builder is wiped right after the configuration is built.
                java.util.Arrays.fill(keyCopy, 0.toByte())
            }

            Realm.setDefaultConfiguration(config)

            // Try to open Realm to verify it works
            try {
                // Opening and closing one instance checks the key and schema now rather than at
                // first use elsewhere.
                Realm.getDefaultInstance().use { it.version }
                Log.d(TAG, "Realm database successfully initialized")
            } catch (e: RealmMigrationNeededException) {
                reportRealmIssue("RealmMigrationNeededException", "delete_recreate", e)
                // Delete and recreate
                if (Realm.getGlobalInstanceCount(config) > 0) {
                    throw IllegalStateException("Open Realm instances prevent deletion")
                }
                Realm.deleteRealm(config)
                Realm.setDefaultConfiguration(config)
                Realm.getDefaultInstance().use { it.version }
                Log.d(TAG, "Realm deleted and recreated successfully")
            }

        } catch (e: RealmFileException) {
            val message = e.message.orEmpty()
            // Here we can encapsulate "decryption failed" using RealmFileException
            if (message.contains("decryption failed") || message.contains("Decryption failed")) {
                reportRealmIssue("RealmFileException_DecryptionFailed", "throw_decryption_failed", e)
                throw DecryptionFailedException("Realm file decryption failed", e)
            } else {
                reportRealmIssue("RealmFileException_Other", "throw", e)
                throw e
            }
        } catch (e: Exception) {
            reportRealmIssue("RealmInitException", "throw", e)
            throw e
        } finally {
            java.util.Arrays.fill(masterKey, 0.toByte())
        }
    }

    /**
     * Decryption failures try the other key source. The three keystore exception types try the
     * legacy key. Both paths end in recreateDatabase if that does not work.
     */
    private fun handleInitializationError(kstore: KStore, context: Context, error: Exception) {
        when (error) {
            is DecryptionFailedException -> {
                Log.e(TAG, "Decryption failed, recreating database...")
                handleDecryptionFailure(kstore, context)
            }
            is KeyPermanentlyInvalidatedException,
            is UnrecoverableKeyException,
            is UserNotAuthenticatedException -> {
                Log.w(TAG, "Keystore issue: ${error.javaClass.simpleName}")
                handleKeystoreFailure(kstore, context)
            }
            else -> throw error
        }
    }

    private fun handleDecryptionFailure(kstore: KStore, context: Context) {
        val lastSource = getLastKeySource(context)
        // Picks the source opposite the recorded one; with nothing recorded there is no
        // alternative, and the database is recreated directly.
        val alternativeKey = when (lastSource) {
            "keystore" -> getKeyFromLegacy(context)
            "legacy" -> getKeyFromKeystore(kstore)
            else -> null
        }

        if (alternativeKey != null) {
            try {
                Log.d(TAG, "Trying alternative key source...")
                initializeRealmWithKey(alternativeKey)
                // Flips the recorded source, for example from "keystore" to "legacy", so the next
                // start tries the key that worked.
                saveLastKeySource(context, if (lastSource == "keystore") "legacy" else "keystore")
                Log.d(TAG, "Success with alternative key source!")
                return
            } catch (e: Exception) {
                Log.w(TAG, "Alternative key also failed", e)
                alternativeKey.fill(0)
            }
        }

        Log.w(TAG, "Both key sources failed, recreating database...")
        recreateDatabase(kstore, context)
    }

    private fun handleKeystoreFailure(kstore: KStore, context: Context) {
        try {
            // If there is no legacy key, the let block is skipped and the database is recreated.
            getKeyFromLegacy(context)?.let { legacyKey ->
                initializeRealmWithKey(legacyKey)
                saveLastKeySource(context, "legacy")
                Log.d(TAG, "Success with legacy key after keystore failure")
                return
            }
        } catch (e: Exception) {
            Log.w(TAG, "Legacy key failed after keystore failure", e)
        }

        recreateDatabase(kstore, context)
    }

    /**
     * Deletes the file of the current default configuration, then opens a new one under a new key.
     * Any failure here, including open instances, falls back to tryUnencryptedRealm.
     */
    private fun recreateDatabase(kstore: KStore, context: Context) {
        try {
            // Check if Realm instances are open
            val config = Realm.getDefaultConfiguration()
            val instances = config?.let { Realm.getGlobalInstanceCount(it) } ?: 0

            if (instances > 0) {
                Log.w(TAG, "Cannot recreate - $instances open instances")
                throw IllegalStateException("Open Realm instances prevent recreation")
            }

            // Delete existing database
            config?.let {
                if (Realm.getGlobalInstanceCount(it) == 0) {
                    Realm.deleteRealm(it)
                    Log.d(TAG, "Existing Realm database deleted")
                }
            }

            // Generate new key and recreate
            val newKey = generateAndStoreNewKey(kstore, context)
            initializeRealmWithKey(newKey)

            Log.d(TAG, "Database successfully recreated")

        } catch (e: Exception) {
            Log.e(TAG, "Failed to recreate database", e)
            tryUnencryptedRealm()
        }
    }

    /**
     * deleteRealmIfMigrationNeeded drops the data instead of failing on a schema mismatch. If this
     * fails too, the RuntimeException propagates out of init.
     */
    private fun tryUnencryptedRealm() {
        try {
            Log.w(TAG, "Attempting unencrypted Realm...")

            Realm.setDefaultConfiguration(
                RealmConfiguration.Builder()
                    .schemaVersion(SCHEMA_VERSION)
                    .migration(MigrationRealm())
                    .deleteRealmIfMigrationNeeded()
                    .build()
            )

            Realm.getDefaultInstance().use { }
            Log.w(TAG, "Using unencrypted Realm successfully")

        } catch (e: Exception) {
            Log.e(TAG, "Unencrypted Realm also failed!", e)
            throw RuntimeException("All recovery methods failed", e)
        }
    }

    /**
     * An error while saving through KStore is only logged. The Base64 copy in preferences is
     * written in every case, so getKeyFromLegacy can still return the key.
     */
    private fun generateAndStoreNewKey(kstore: KStore, context: Context): ByteArray {
        val key = kstore.generateKeyForRealm()
        require(key.size == 64) { "Encryption key must be 64 bytes." }

        try {
            // Store in keystore
            kstore.generateKeyInKeystore()
            kstore.encryptAndSaveKeyForRealm(key)
            Log.d(TAG, "Key stored in Keystore")
        } catch (e: Exception) {
            Log.w(TAG, "Failed to store in Keystore: ${e.message}")
        }

        // Store in legacy
        storeLegacyKey(context, key)
        saveLastKeySource(context, "keystore")

        return key
    }

    private fun storeLegacyKey(context: Context, key: ByteArray) {
        val b64 = Base64.encodeToString(key, Base64.NO_WRAP)
        context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
            .edit {
                putString(PREF_LEGACY_REALM_KEY_B64, b64)
            }
    }

    private fun saveLastKeySource(context: Context, source: String) {
        context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
            .edit {
                putString(PREF_LAST_KEY_SOURCE, source)
            }
    }

    private fun getLastKeySource(context: Context): String? {
        return context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
            .getString(PREF_LAST_KEY_SOURCE, null)
    }

    /**
     * Compaction runs on open when less than half the file is in use: for a 100 MB file, 40 MB
     * used gives 0.4 and compacts, while 60 MB used gives 0.6 and does not.
     */
    private fun buildRealmConfigSafe(masterKey: ByteArray): RealmConfiguration {
        require(masterKey.size == 64) { "Encryption key must be 64 bytes." }
        return RealmConfiguration.Builder()
            .encryptionKey(masterKey)
            .schemaVersion(SCHEMA_VERSION)
            .migration(MigrationRealm())
            .maxNumberOfActiveVersions(8L)
            .compactOnLaunch { totalBytes, usedBytes ->
                (usedBytes.toDouble() / totalBytes) < 0.5
            }
            .build()
    }

    /**
     * Sets the custom keys and records the exception only on the first call after init resets the
     * flag. The message is cut to 180 characters. realm_encrypted reflects whichever default
     * configuration is set at that moment.
     */
    private fun reportRealmIssue(type: String, action: String, t: Throwable?) {
        if (!realmIssueReported) {
            realmIssueReported = true
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCustomKey("realm_error_type", type)
            crashlytics.setCustomKey("realm_action", action)
            crashlytics.setCustomKey("realm_schema_version", SCHEMA_VERSION)
            crashlytics.setCustomKey("realm_encrypted", Realm.getDefaultConfiguration()?.encryptionKey != null)
            crashlytics.setCustomKey("realm_msg", t?.message?.take(180).orEmpty())

            if (t != null) crashlytics.recordException(t)
        }
    }
}
