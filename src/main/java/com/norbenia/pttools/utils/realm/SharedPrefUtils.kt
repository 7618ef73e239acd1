/*
 * save stores one Base64 string under a fixed key, replacing any earlier value. load decodes that
 * string back to the same bytes.
 */
package com.norbenia.pttools.utils.realm

import android.content.Context
import android.util.Base64
import androidx.core.content.edit

/**
 * Keeps the Keystore-encrypted Realm key (KStore's IV + ciphertext blob) as Base64 in the realm_prefs file.
 */
object SharedPrefUtils {
    private const val SHARED_PREFS_NAME = "realm_prefs"
    private const val PREF_ENCRYPTED_REALM_KEY = "encrypted_realm_key_b64"

    fun save(context: Context, data: ByteArray) {
        context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
            .edit {
                // NO_WRAP keeps the string on one line, and load decodes with the same flag. edit
                // {} without commit applies the change asynchronously.
                putString(PREF_ENCRYPTED_REALM_KEY, Base64.encodeToString(data, Base64.NO_WRAP))
            }
    }

    /**
     * Null when nothing was saved.
     */
    fun load(context: Context): ByteArray? {
        val b64 = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
            .getString(PREF_ENCRYPTED_REALM_KEY, null) ?: return null
        // A stored string that is not valid Base64 makes decode throw IllegalArgumentException.
        return Base64.decode(b64, Base64.NO_WRAP)
    }
}
