/*
 * Encrypts and decrypts short strings with RSA and PKCS#1 v1.5 padding, passing keys and
 * ciphertext around as base-36 text. initializeKey has to run before encrypt or decrypt, because
 * the stored keys start out null and the cipher is initialized with them. The two private helpers
 * convert between byte arrays and base-36 text. They add a leading byte of 1 so that BigInteger
 * keeps leading zero bytes and stays positive, then strip it again on the way back.
 */
package com.norbenia.pttools.utils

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
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/*
    Posee dos llaves para encriptación, una pública y otra privada
 */

class RsaKeystoreWrapper(val context: Context? = null) {

    /**
     * Both keys stay null until the matching setter succeeds.
     */
    private var privateKey: PrivateKey? = null
    private var publicKey: PublicKey? = null

    val privateKeyString: String?
        get() = null


    val publicKeyString: String?
        get() = null

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun setPrivateKeyString(key: String?) {
        // The base-36 text is decoded to DER bytes, which must be a PKCS#8 private key or
        // generatePrivate throws InvalidKeySpecException.
        val int = stringToBytes(key)
        val kf = KeyFactory.getInstance("RSA")
        val keyspec = PKCS8EncodedKeySpec(int)
        this.privateKey = kf.generatePrivate(keyspec)
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun setPublicKeyString(key: String?) {
        // The decoded bytes must be an X.509 SubjectPublicKeyInfo structure.
        val int = stringToBytes(key)
        val kf = KeyFactory.getInstance("RSA")
        val keyspec = X509EncodedKeySpec(int)
        publicKey = kf.generatePublic(keyspec)
    }

    @Throws(InvalidKeySpecException::class, NoSuchAlgorithmException::class, IOException::class)
    fun initializeKey() {
        // The public key is set first, so if the private key string fails to parse, the public key
        // is left loaded.
        setPublicKeyString(
            "dmsxxhetzejiibz6z99xnjenpxzk8e9uu8kpj42b93gahulo10n7849i7eaqkwgm3s8vjhfjrlcdy0roi8svdj7m66dmol26562v8s8tyr6woxuleivihhkxmcvd8a98w5kqf620hwee8kricm9e8o18nkaadbgq69sxsrjoxu3ziravr6vdhw9z2amdfaxd9yd60i0rkrdzy6ppbkkq5p7350e6pj1biddb9gm4jmmmc6889y7auwesjk1"
        )
        setPrivateKeyString(
            "aftmhklqmrn01drhnjosgqbmj21zel7u5frf9mi8ziksx8fiszj3adbf5loc0srjy62f6mr8zwhtrkgpmptze37tztkc5jot7snc2g7rw0txpnmjnlbz35uilm16ulr93f9jdmj8or86xbho4978yn4nttjmd61i095z0x5iny0nnz009y7t5wu0gpfc82iturl9exy8b7ioxxmyri0h2hebrjp1m8ld2ug1j3sbyxux62gmesb3j5mb53flep9gg7eqao0ncq6t2yxl203yjk3okfz43isudvrdgogcr57pkgpte81f8q7wj2tcuv6poeqn6lqhsgmcsde348ihxm84dl7dkytvm1nll1iyjsitf9fj3vbhwp4r6npzg7mhesjbrx0bh235p3uz6tqanvflgj4zrko2j4m5p82kxcbdb21zhortg13dqd1w5g6ge3h3h2vemgy3oc9rtucjh4uhnhtcfbsssbyjovfz3l5utfi2404zfxou2fozybjxm8ew2ctm017lpvj8cfa0r8z10in0uku7047d9y3tjhf7rjs68qkskflglaeun5z31kxc2r9j2xqizgpltt5k6uu4jglmn1h3sotnr8g3zwtlas3rrq4z6higonaw7yso77sfxsmenrr1rbrk6lc710vd9k6065q5lkq24a3bs57f0ldjtkgk79ngmteu3nuv26e6ug9m3r1fwt29c9v60lrdlho9envy552lietyn8owepvudna1w9wvayluxdjrl5wlsw0dppsgtq5z75kdfjjovid8z7gjy60rmogs2iwufypke6mno7dkgrqtxnfszgkgcl3t2d1txtdoj79xo1gh133vg94aeyvqjswu782y51192bdbeytyb19alksziasv4nqykkj4txpjkhjmnicq0hvxbpjcllk7gyo3o09zfsxqy25c6vj1q44xm1by18lwrwq5xkx75e25l25citu"
        )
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
     * PKCS#1 v1.5 allows at most the key length in bytes minus 11 bytes of plaintext, for example
     * 245 bytes with a 2048-bit key; longer input makes doFinal throw.
     */
    fun encrypt(plain: String): String {
        val cipher: Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return bytesToString(cipher.doFinal(plain.toByteArray()))
    }

    @Throws(
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class,
        InvalidKeyException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class
    )
    fun decrypt(result: String?): String {
        val cipher: Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, privateKey)
        // The decrypted bytes become a String in the platform default charset, the same charset
        // encrypt uses.
        return String(cipher.doFinal(stringToBytes(result)))
    }

    private fun bytesToString(b: ByteArray): String {
        // Example: bytes 00 7F become 01 00 7F, the positive number 65663, which is then written
        // out in base 36.
        val b2 = ByteArray(b.size + 1)
        b2[0] = 1
        System.arraycopy(b, 0, b2, 1, b.size)
        return BigInteger(b2).toString(36)
    }

    private fun stringToBytes(s: String?): ByteArray {
        // The top byte of the value is 1, so toByteArray adds no sign byte and dropping index 0
        // gives back the original bytes; a null string throws here.
        val b2: ByteArray = BigInteger(s, 36).toByteArray()
        return b2.copyOfRange(1, b2.size)
    }

    companion object {
        private const val AES_NOPAD_TRANS = "RSA/ECB/PKCS1Padding"
        private const val ANDROID_KEYSTORE = "RSA"
        private val TAG = javaClass.simpleName
    }
}
