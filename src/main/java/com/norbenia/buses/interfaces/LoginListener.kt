/*
 * Callback contract for a login screen, covering email and password login, QR login, password
 * reset and change, linking the device to a vehicle, and switching mode.
 */
package com.norbenia.buses.interfaces

import android.content.Intent
import com.norbenia.pttools.data.models.PBVehicle

interface LoginListener {

    fun onStartActivity(intent: Intent)

    fun onSendLogin(email: String, password: String)

    fun onSendChangePassword(password: String)

    fun onSetLoading(status: Boolean)

    fun onMessage(message: String)

    fun onForgotPassword(email: String)

    fun onAboutApp()

    fun backPressed()

    fun onPostDeviceLink(vehicleId: String)

    fun onShowDialogDeviceLinkedVehicle(vehicle: PBVehicle)

    fun onImDriver()

    fun onChangeMode()

    fun onLoginWithCodeQR()

    fun onLoginWithEmail()

    /**
     * Receives the scanned QR content as a raw String, so any parsing is left to the implementer.
     */
    fun onSendLoginQR(qrContent: String)

    fun onGetNorbeNiaForBusiness()

    fun onSendGetNorbeNiaForBusiness()

    fun onInfoModeLogin()

}
