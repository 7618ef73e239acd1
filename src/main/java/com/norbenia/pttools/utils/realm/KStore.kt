/*
 * Protects a random 64-byte database key by encrypting it with an AES key held in the Android
 * keystore and storing the result through SharedPrefUtils. The keystore entry must exist before
 * any cipher is built, because initCipher looks that key up by alias; containsEncryptionKey
 * reports whether it exists. Encryption packs the IV length, the IV and the ciphertext into one
 * array. Decryption reads that same layout back, so getEncryptedRealmKey output can be passed to
 * decryptKeyForRealm.
 */
package com.norbenia.pttools.utils.realm

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log

import java.nio.ByteBuffer
import java.security.KeyStore
import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * This class manages do the encryption of the realm key, it persist the key encrypted with an AES key
 * and an IV using the PKCS7Padding and then store that encrypted value into a shared pref
 */
class KStore(private val context: Context) {

    private companion object {
        const val TRANSFORMATION: String = "AES/CBC/PKCS7Padding"

        const val KEYSTORE_PROVIDER_NAME: String = "AndroidKeyStore"

        const val KEY_ALIAS: String = "realm_key"
    }

    /**
     * prepareKeyStore runs once, at construction, and its load(null) must happen before the
     * AndroidKeyStore can be queried.
     */
    private val keyStore: KeyStore = prepareKeyStore()

    fun containsEncryptionKey(): Boolean {
        return keyStore.containsAlias(KEY_ALIAS)
    }

    fun generateKeyForRealm(): ByteArray {
        val random = SecureRandom()
        // The bytes are not kept here, so the caller must hand them to encryptAndSaveKeyForRealm.
        val key = ByteArray(64)
        random.nextBytes(key)
        return key
    }

    fun generateKeyInKeystore() {
        try {
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_PROVIDER_NAME)
            // The key only accepts CBC with PKCS7 padding, which matches TRANSFORMATION; the
            // keystore rejects a cipher set up with another mode or padding.
            val builder = KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            keyGenerator.init(builder.build())
            keyGenerator.generateKey()
        } catch (e: Exception) {
            Log.e("KStore", "Error generating key.", e)
            throw RuntimeException("Could not generate key in Keystore.", e)
        }

    }

    fun encryptAndSaveKeyForRealm(keyForRealm: ByteArray) {
        val cipher = initCipher(Cipher.ENCRYPT_MODE)
        // No IV is passed for encryption, so the provider creates one, and it must be stored for
        // decryption.
        val iv = cipher.iv
        val enc = cipher.doFinal(keyForRealm)
        // The layout is a 4-byte big-endian IV length, then the IV, then the ciphertext. A 16-byte
        // AES IV and a 64-byte key, which PKCS7 pads with one full block to 80 bytes, give 4+16+80
        // = 100 bytes.
        val bb = ByteBuffer.allocate(4 + iv.size + enc.size)
        bb.putInt(iv.size)
        bb.put(iv)
        bb.put(enc)
        SharedPrefUtils.save(context, bb.array())
    }

    fun decryptKeyForRealm(encryptedData: ByteArray): ByteArray {
        val bb = ByteBuffer.wrap(encryptedData)
        // A corrupt length prefix makes the array allocation or the get throw before any
        // decryption.
        val iv = ByteArray(bb.getInt())
        bb.get(iv)
        val b = ByteArray(bb.remaining())
        bb.get(b)
        val cipher = initCipher(Cipher.DECRYPT_MODE, iv)
        return cipher.doFinal(b)
    }

    private fun prepareKeyStore(): KeyStore {
        val keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER_NAME)
        keyStore.load(null)
        return keyStore
    }

    private fun initCipher(mode: Int, iv: ByteArray? = null): Cipher {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // getKey returns null when the alias is absent, and the cast then throws, so
        // generateKeyInKeystore must have run first.
        val key = keyStore.getKey(KEY_ALIAS, null) as SecretKey
        if(iv != null) {
            val params = IvParameterSpec(iv)
            cipher.init(mode, key, params)
        } else {
            cipher.init(mode, key)
        }
        return cipher
    }

    fun getEncryptedRealmKey(): ByteArray? {
        return SharedPrefUtils.load(context)
    }

}
