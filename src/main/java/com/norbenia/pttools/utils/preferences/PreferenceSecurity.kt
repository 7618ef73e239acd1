/*
 * Keeps sensitive preference strings encrypted under an AES-256 GCM key held in the Android
 * KeyStore, stored as Base64 of a 12-byte IV followed by ciphertext and tag. init must run first,
 * because it sets the context and SharedPreferences that every other method reads through lateinit
 * fields; it also creates the key if missing and may run migrateIfNeeded. migrateIfNeeded rewrites
 * a fixed set of plaintext entries in place and then sets a completion flag. decryptData tries the
 * key first, then falls back through recovery steps that may return a LEGACY_ copy or the raw
 * text. encryptData and decryptData both return null while the user is locked.
 */
package com.norbenia.pttools.utils.preferences

import android.content.Context
import android.content.SharedPreferences
import android.os.UserManager
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import androidx.core.content.edit
import java.security.KeyStore
import java.security.KeyStoreException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Security utilities for encrypting and decrypting preference data.
 *
 * This handles secure storage for sensitive app data using:
 * - Android KeyStore for key storage
 * - AES/GCM encryption (256-bit keys)
 * - Automatic data migration for existing installations
 */
object PreferenceSecurity {

    private const val TAG = "PreferenceSecurity"

    // Encryption configuration
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val KEY_ALIAS = "NorbeNiaKeyAlias"
    private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    /**
     * Offset where decryption splits the stored bytes into IV and ciphertext; it assumes the IV
     * the cipher produces in encryptData has this length.
     */
    private const val IV_LEN = 12
    /**
     * 16-byte tag, so the smallest blob is 12 + 16 + 1 = 29 bytes; attemptDataRecovery uses this.
     */
    private const val GCM_TAG_BITS = 128
    /**
     * Boolean flag; once true, migrateIfNeeded returns at once.
     */
    private const val ENCRYPTION_MIGRATED = "ENCRYPTION_MIGRATED"
    /**
     * For example, a plaintext copy of DEVICE_ID is kept under LEGACY_DEVICE_ID.
     */
    private const val ENCRYPTION_LEGACY_PREFIX = "LEGACY_"

    /**
     * Any method called before init throws UninitializedPropertyAccessException here.
     */
    private lateinit var context: Context
    private lateinit var storage: SharedPreferences

    /**
     * Initialize the security manager with application context.
     *
     * @param appContext The application context for accessing system services.
     * @param storage SharedPreferences instance for storing encrypted data.
     */
    fun init(appContext: Context, storage: SharedPreferences) {
        // Holds the application context, since this singleton lives as long as the process.
        this.context = appContext.applicationContext
        this.storage = storage

        // Does nothing while the user is locked, so the key may first appear on a later encrypt.
        generateSecretKeyIfNeeded()

        // Defer migration while the user is locked or no key is available
        if (isUserUnlocked() && getSecretKeyOrNull() != null) {
            migrateIfNeeded()
        } else {
            Log.w(TAG, "Postpone migrateIfNeeded: user locked o sin key")
        }
    }

    /**
     * Migrate existing unencrypted preferences to encrypted storage.
     */
    fun migrateIfNeeded() {
        if (storage.getBoolean(ENCRYPTION_MIGRATED, false)) return

        if (!isUserUnlocked() || getSecretKeyOrNull() == null) {
            Log.w(TAG, "No key available; not migrating now")
            return
        }

        Log.w(TAG, "Starting migration...")

        // Only keys present in storage are processed, so a fresh install yields an empty list.
        val listKeys = listOf(
            "LOGIN_AT",
            "DEPARTURE_AT",
            "REFRESH_AT",
            "LINK_TRIP_AT",
            "COMMUNITY_ID",
            "LOGIN_TYPE",
            "DEVICE_ID",
            "DRIVER_ID"
        ).filter { storage.contains(it) }

        var totalProcessed = 0
        var successCount = 0

        listKeys.forEach { key ->
            totalProcessed++
            val value = storage.getString(key, null)

            if (value != null) {
                // Values that decrypt with the key count as already migrated and are left unchanged.
                val isAlreadyEncrypted = tryNormalDecryption(key, value) != null
                if (isAlreadyEncrypted) {
                    Log.d(TAG, "$key already encrypted, skipping")
                    successCount++
                } else {
                    // encryptData returns null for an empty string, so an empty stored value also
                    // lands in the failure branch and keeps the run from completing.
                    val encrypted = encryptData(value)
                    if (encrypted != null) {
                        storage.edit { putString(key, encrypted) }
                        successCount++
                        Log.d(TAG, "Migrated $key successfully")
                    } else {
                        Log.e(TAG, "Failed to migrate $key, keeping legacy value")
                        // The original key still holds plaintext; the copy is what
                        // attemptDataRecovery returns first.
                        storage.edit { putString(ENCRYPTION_LEGACY_PREFIX + key, value) }
                    }
                }
            } else {
                storage.edit { remove(key) }
                Log.d(TAG, "Removed null value for key: $key")
                successCount++
            }
        }

        when {
            listKeys.isEmpty() -> {
                storage.edit { putBoolean(ENCRYPTION_MIGRATED, true) }
                Log.w(TAG, "No keys to migrate, marking as completed")
            }
            // An empty list also passes this test (0 == 0). Any failure leaves the flag unset, so
            // a later call retries, and the decryption check counts already migrated keys as
            // successes.
            successCount == totalProcessed -> {
                storage.edit { putBoolean(ENCRYPTION_MIGRATED, true) }
                Log.w(TAG, "Migration completed successfully: $successCount/$totalProcessed")
            }
            else -> Log.w(TAG, "Migration partially completed: $successCount/$totalProcessed")
        }
    }

    /**
     * Decrypt a preference value.
     */
    fun decryptData(key: String, encryptedText: String?): String? {
        if (encryptedText.isNullOrEmpty()) return null
        if (!isUserUnlocked()) return null

        // Success here is the normal path; recovery runs only when the key is unreadable or the
        // blob fails.
        tryNormalDecryption(key, encryptedText)?.let { return it }

        return attemptDataRecovery(key, encryptedText)
    }

    private fun tryNormalDecryption(key: String, encryptedText: String): String? {
        val secretKey = getSecretKeyOrNull() ?: return null

        return try {
            // Malformed Base64 throws and is caught below as null.
            val combined = Base64.decode(encryptedText, Base64.NO_WRAP)
            if (combined.size <= IV_LEN) return null

            val iv = combined.copyOfRange(0, IV_LEN)
            val ctWithTag = combined.copyOfRange(IV_LEN, combined.size)

            val cipher = Cipher.getInstance(TRANSFORMATION)
            val spec = GCMParameterSpec(GCM_TAG_BITS, iv)
            cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)

            // doFinal checks the GCM tag, so a wrong key or altered bytes throw instead of
            // returning garbage.
            val plainBytes = cipher.doFinal(ctWithTag)
            // Decodes as UTF-8, matching the encoding used in encryptData.
            plainBytes.decodeToString()
        } catch (_: Exception) {
            null
        }
    }

    private fun attemptDataRecovery(key: String, encryptedText: String): String? {
        // A saved legacy copy wins over every other recovery step.
        getLegacyData(key)?.let { return it }

        // Short text that is not Base64 is taken as plaintext and saved as a legacy copy.
        if (!isBase64Encoded(encryptedText) && encryptedText.length < 100) {
            saveAsLegacy(key, encryptedText)
            return encryptedText
        }

        attemptKeyRegenerationRecovery(key, encryptedText)?.let { return it }

        // Text that cannot be a blob (too short for the IV, the tag and one byte, or not Base64)
        // is a value stored before encryption, returned as is and kept under LEGACY_ for the next
        // read. A blob that does not decrypt is not kept, since getLegacyData would return it as
        // the value.
        if (!isBase64Encoded(encryptedText) || Base64.decode(encryptedText, Base64.NO_WRAP).size <= IV_LEN + GCM_TAG_BITS / 8) {
            saveAsLegacy(key, encryptedText)
            return encryptedText
        }
        // Base64 that decodes to more than 28 bytes (12 IV + 16 tag) and still fails is dropped as
        // null.
        return null
    }

    private fun getLegacyData(key: String): String? =
        storage.getString(ENCRYPTION_LEGACY_PREFIX + key, null)

    private fun saveAsLegacy(key: String, data: String) {
        storage.edit { putString(ENCRYPTION_LEGACY_PREFIX + key, data) }
    }

    private fun attemptKeyRegenerationRecovery(key: String, encryptedText: String): String? = try {
        // The key is replaced only when it cannot be read. A blob that fails under a readable key is
        // at fault itself, and deleting the key would leave every other stored value unreadable.
        if (getSecretKeyOrNull() == null) deleteKey()
        // Creates a key only if the alias is missing, either after a deletion or when none ever
        // existed.
        generateSecretKeyIfNeeded()

        val decrypted = tryNormalDecryption(key, encryptedText)
        if (decrypted != null) {
            // Re-encrypts with a fresh IV and clears the legacy copy so later reads take the
            // normal path; if encryption fails, the value is still returned and storage is
            // unchanged.
            encryptData(decrypted)?.let { reencrypted ->
                storage.edit {
                    putString(key, reencrypted)
                    remove(ENCRYPTION_LEGACY_PREFIX + key)
                }
            }
            decrypted
        } else {
            null
        }
    } catch (_: Exception) {
        null
    }

    /**
     * Encrypt a preference value.
     */
    fun encryptData(plainText: String?): String? {
        if (plainText.isNullOrEmpty()) return null
        if (!isUserUnlocked()) return null

        return try {
            // Creates the key on first use if it is missing, then gives up with null if it is
            // still unreadable.
            val secretKey = getSecretKeyOrNull() ?: run {
                generateSecretKeyIfNeeded()
                getSecretKeyOrNull() ?: return null
            }

            val cipher = Cipher.getInstance(TRANSFORMATION)
            // No IV is passed: the key requires randomized encryption, so the KeyStore picks a
            // fresh IV each time.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)

            val iv = cipher.iv // 12 bytes GCM
            val ct = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
            // IV followed by ciphertext and tag; a 5-byte text gives 12 + 5 + 16 = 33 bytes, or 44
            // Base64 characters.
            val combined = iv + ct
            return Base64.encodeToString(combined, Base64.NO_WRAP)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Decodes only to test validity and discards the result.
     */
    private fun isBase64Encoded(str: String): Boolean = try {
        Base64.decode(str, Base64.NO_WRAP); true
    } catch (_: Exception) { false }

    private fun isUserUnlocked(): Boolean {
        // With no UserManager service, the user counts as unlocked.
        val um = context.getSystemService(UserManager::class.java) ?: return true
        return um.isUserUnlocked
    }

    /**
     * Synchronized on the object, so concurrent deletions run one at a time.
     */
    @Synchronized
    private fun deleteKey(): Boolean {
        if (!isUserUnlocked()) {
            Log.w(TAG, "User locked, postpone deleteKey")
            return false
        }
        return try {
            val ks = getKeyStore()
            // A failed lookup counts as absent and reports the deletion as done.
            val exists = runCatching { ks.containsAlias(KEY_ALIAS) }.getOrDefault(false)
            if (!exists) return true
            try {
                ks.deleteEntry(KEY_ALIAS)
                true
            } catch (e: KeyStoreException) {
                Log.e(TAG, "KeyStoreException deleting key: ${e.message}")
                runCatching {
                    // Retries once after 150 ms with the store reloaded; a second failure returns
                    // false.
                    Thread.sleep(150)
                    ks.load(null)
                    ks.deleteEntry(KEY_ALIAS)
                    true
                }.onFailure { Log.e(TAG, "Retry failed deleting key: ${it.message}") }
                .getOrDefault(false)
            }
        } catch (t: Throwable) {
            Log.e(TAG, "deleteKey() unexpected error: ${t.message}")
            false
        }
    }

    private fun generateSecretKeyIfNeeded() {
        if (!isUserUnlocked()) return
        val ks = getKeyStore()
        // Unlike deleteKey, a failed lookup counts as present, so an error never causes the alias
        // to be overwritten.
        val exists = runCatching { ks.containsAlias(KEY_ALIAS) }.getOrDefault(true)
        if (exists) return
        val keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
        val spec = KeyGenParameterSpec.Builder(
            KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setRandomizedEncryptionRequired(true)
            .setKeySize(256)
            .build()
        keyGen.init(spec)
        keyGen.generateKey()
    }

    /**
     * Returns null on any KeyStore error or when the entry is not a secret key.
     */
    private fun getSecretKeyOrNull(): SecretKey? {
        val ks = getKeyStore()
        return runCatching {
            (ks.getEntry(KEY_ALIAS, null) as? KeyStore.SecretKeyEntry)?.secretKey
        }.getOrNull()
    }

    /**
     * Returns a freshly loaded instance on each call, so there is no cached store state.
     */
    private fun getKeyStore(): KeyStore =
        KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
}
