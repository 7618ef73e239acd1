/*
 * Encrypts and decrypts strings with RSA using PKCS#1 padding, and exchanges ciphertext as base-36
 * text. initializeKey must run first: it parses the embedded base-36 strings into an X.509 public
 * key and a PKCS#8 private key, held in the mutable fields. Encrypt uses the public key and
 * Decrypt the private one. bytesToString and stringToBytes convert between raw bytes and text in
 * both directions.
 */
package com.norbenia.buses.utils

import android.content.Context

import java.io.IOException
import java.math.BigInteger
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.Arrays

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class RsaKeystoreWrapper(val context: Context) {


    val AES_NOPAD_TRANS = "RSA/ECB/PKCS1Padding"
    /**
     * Algorithm name passed to KeyFactory.getInstance, so keys are parsed as plain RSA key specs.
     */
    val ANDROID_KEYSTORE = "RSA"
    /**
     * Both keys stay null until their setter or initializeKey runs; Encrypt needs PublicKey and
     * Decrypt needs PrivateKey.
     */
    var PrivateKey: PrivateKey? = null
    var PublicKey: PublicKey? = null
    val TAG = javaClass.simpleName


    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun setPrivateKeyString(key: String?) {
        // The string must be in bytesToString's base-36 format, and the decoded bytes must be a
        // PKCS#8 DER private key, or generatePrivate throws InvalidKeySpecException.
        val pkbytes = stringToBytes(key)
        val spec = PKCS8EncodedKeySpec(pkbytes)
        val kf = KeyFactory.getInstance(ANDROID_KEYSTORE)
        PrivateKey = kf.generatePrivate(spec)
    }


    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun setPublicKeyString(key: String?) {
        val pkbytes = stringToBytes(key)
        // Same decoding as the private key, but the bytes must form an X.509 SubjectPublicKeyInfo.
        val spec = X509EncodedKeySpec(pkbytes)
        val kf = KeyFactory.getInstance(ANDROID_KEYSTORE)
        PublicKey = kf.generatePublic(spec)
    }


    @Throws(InvalidKeySpecException::class, NoSuchAlgorithmException::class, IOException::class)
    fun initializeKey() {
        // The public key is set first, so if the private key parse then throws, the public key has
        // already been replaced.
        setPublicKeyString("dmsxxhetzejiibz6z99xnjenpxzk8e9uu8kpj42b93gahulo10n7849i7eaqkwgm3s8vjhfjrlcdy0roi8svdj7m66dmol26562v8s8tyr6woxuleivihhkxmcvd8a98w5kqf620hwee8kricm9e8o18nkaadbgq69sxsrjoxu3ziravr6vdhw9z2amdfaxd9yd60i0rkrdzy6ppbkkq5p7350e6pj1biddb9gm4jmmmc6889y7auwesjk1")
        setPrivateKeyString("aftmhklqmrn01drhnjosgqbmj21zel7u5frf9mi8ziksx8fisca0hjkc6idz7qrst11r8jq8nveohndrkhrpa84cxhjq2rcg9gxg8i8hl8hssmnkcofn22jeqz31kfx01h5grxn0gb74ytqq2132pz3eclytz18z364t7d7tdv6rer522l8n2eb4ewaw71qnvyp6wly6j2mhhjdesj2z3fquzyx9v2kf8rj8j2ovjfvt64xnisz0y8ss28hbfp8ly2xqkv9bcg0a7jos139vem9pzgl54zltomiexsgyb11zsjwwo57s8r9qo3xzxj2yjtnz1uxfzwqmmyk970cdqf72qv5tigqhn6eyj0cvamizn9kv0rhgsp1x5mmtk7llamzpjc4bv262i3un1unhxyzklz6jawh1r9o9e55aikyqu46eprfca60qxh2e0i3ce8f5a4rarmo3hj0mjzjji2mrjkejumvtucphhpxk0u0hriy4001kckzc6kadbhcwh3qa3iym240srrm2jvw3k5b78ms1hha2128k3m3ynce7wzx98raqtqqkuhrfn0j34tek5m3d4sbbiitabo6l8qh5nzsoz8h2bvapt8k9wtluhe9uxz7a0tlmiavo1gtz64pfznpwnkp6aztu0vs962hm7j9908n8mqd05i9ji96p5tucmrvg24wojmlo5fjs16v8jp0b4z4hzu26k8a60dughwt6lorw658ynkcbx2zthajfeei8z4olcuyfohlis4wwxw6lslawkg8q25idfaxsynk2a9rbg05ccwui7ujidzpjx3tyq1rpfunysxuaullhjc2x1k6qmrcma99to4bp657kw34cjltrfnah810e25829aoptqdyk58trnkwsjop4oqnuuz6buehtoawvhux5fdtlbwwkkp6gkp7k60kuocsg66n7gj2k41ft3dj93dnwqj0nhs26t71t39fvif")
    }

    @Throws(
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class,
        InvalidKeyException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class,
        InvalidKeySpecException::class,
        NoSuchProviderException::class
    )
    /**
     * plain is encoded as UTF-8 and must fit in one block of at most the modulus length in bytes
     * minus 11, or doFinal throws IllegalBlockSizeException. The padding is random, so the same
     * text encrypts to a different string each time.
     */
    fun Encrypt(plain: String): String {
        val cipher = Cipher.getInstance(AES_NOPAD_TRANS)
        cipher.init(Cipher.ENCRYPT_MODE, PublicKey)
        val result = cipher.doFinal(plain.toByteArray())
        return bytesToString(result)
    }

    @Throws(
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class,
        InvalidKeyException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class
    )
    /**
     * Reverses Encrypt: base-36 text to bytes, RSA decryption with the private key, then UTF-8
     * decoding. A mismatched key or corrupted text fails with BadPaddingException.
     */
    fun Decrypt(result: String?): String {
        val cipher = Cipher.getInstance(AES_NOPAD_TRANS)
        cipher.init(Cipher.DECRYPT_MODE, PrivateKey)
        val bResult = stringToBytes(result)
        val finalResult = cipher.doFinal(bResult)
        return String(finalResult)
    }

    fun bytesToString(b: ByteArray): String {
        // A leading byte 1 keeps the BigInteger positive and preserves leading zero bytes, which
        // would otherwise vanish. Example: {0x00, 0xFF} becomes {1, 0, 255}, which is 65791,
        // written as "1erj" in base 36.
        val b2 = ByteArray(b.size + 1)
        b2[0] = 1
        System.arraycopy(b, 0, b2, 1, b.size)
        return BigInteger(b2).toString(36)
    }

    fun stringToBytes(s: String?): ByteArray {
        // Inverse of bytesToString: "1erj" parses to 65791, and toByteArray gives {1, 0, 255} with
        // no extra sign byte because the top byte is 1. Dropping that marker byte returns {0x00,
        // 0xFF}. A string not made by bytesToString can lose a real byte here.
        val b2 = BigInteger(s, 36).toByteArray()
        return Arrays.copyOfRange(b2, 1, b2.size)
    }

    fun getPrivateKeyString(): String? = null

    fun getPublicKeyString(): String? = null

}
