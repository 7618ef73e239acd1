package com.norbenia.pttools.utils.preferences

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceProviderTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun init() {
        PreferenceProvider.init(context)
        PreferenceProvider.logout()
    }

    @Test
    fun sessionValuesGoThroughTheKeystoreKeyAndReadBackInBothCallForms() {
        PreferenceProvider.loginType = "driver"
        PreferenceProvider.setDepartureAt("departure-token")
        PreferenceProvider.setCommunityId("community-1")

        // At rest the values are AES/GCM blobs under the keystore alias, not the text given.
        val encrypted = PreferenceProvider.encryptData("driver")!!
        assertFalse(encrypted.contains("driver"))
        assertEquals("driver", PreferenceSecurity.decryptData(PreferenceProvider.LOGIN_TYPE, encrypted))

        assertEquals("driver", PreferenceProvider.getLoginType())
        assertEquals("departure-token", PreferenceProvider.departureAt)
        assertEquals("community-1", PreferenceProvider.community)

        // Null or empty removes the value.
        PreferenceProvider.setLoginType(null)
        assertEquals("", PreferenceProvider.loginType)
    }

    @Test
    fun logoutKeepsTheDeviceLinkReadableAndDropsTheSession() {
        PreferenceProvider.setDeviceId("device-1")
        PreferenceProvider.deviceLinkedVehicleAT = "vehicle-token"
        PreferenceProvider.loginAt = "login-token"

        PreferenceProvider.logout()

        assertEquals("device-1", PreferenceProvider.getDeviceId())
        assertEquals("vehicle-token", PreferenceProvider.getDeviceLinkedVehicleAT())
        assertEquals("", PreferenceProvider.loginAt)
    }

    @Test
    fun aValueThatNoLongerDecryptsLeavesTheOtherValuesReadable() {
        PreferenceProvider.refreshAccessToken = "refresh-token"

        assertNull(PreferenceSecurity.decryptData(PreferenceProvider.LOGIN_AT, damaged("login-token")))
        assertEquals("refresh-token", PreferenceProvider.refreshAccessToken)
    }

    @Test
    fun aValueThatNoLongerDecryptsIsNotReadBackAsItsBlob() {
        val blob = damaged("login-token")

        assertNull(PreferenceSecurity.decryptData(PreferenceProvider.LOGIN_AT, blob))
        assertNull(PreferenceSecurity.decryptData(PreferenceProvider.LOGIN_AT, blob))
    }

    @Test
    fun aPlainIdOfBase64LettersFromBeforeEncryptionReadsBack() {
        // An install from before encryption holds the id as plain text (hex digits are Base64 letters) next to a blob.
        val id = "3f2a9c4e8b1d7f6a0c5e9b2d4a8f1c3e"
        val old = context.getSharedPreferences("before-encryption", Context.MODE_PRIVATE)
        old.edit().putString(PreferenceProvider.DEVICE_ID, id)
            .putString(PreferenceProvider.LOGIN_AT, PreferenceProvider.encryptData("login-token")).commit()

        PreferenceSecurity.init(context, old)

        assertFalse(old.getString(PreferenceProvider.DEVICE_ID, null) == id)
        assertEquals(id, PreferenceSecurity.decryptData(PreferenceProvider.DEVICE_ID, old.getString(PreferenceProvider.DEVICE_ID, null)))
        assertEquals("login-token", PreferenceSecurity.decryptData(PreferenceProvider.LOGIN_AT, old.getString(PreferenceProvider.LOGIN_AT, null)))
        // An install that migrated earlier kept such an id in plain text: the first read gives it.
        assertEquals(id, PreferenceSecurity.decryptData(PreferenceProvider.DRIVER_ID, id))
    }

    /** A blob of the value whose 12-byte IV (its first 16 Base64 characters) is overwritten, as a damaged file holds it. */
    private fun damaged(value: String) = "A".repeat(16) + PreferenceProvider.encryptData(value)!!.substring(16)
}
