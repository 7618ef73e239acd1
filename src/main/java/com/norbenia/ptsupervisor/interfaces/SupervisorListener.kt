/*
 * Declares the callbacks a supervisor host implements for navigation, photo capture, QR scanning
 * and control submission.
 */
package com.norbenia.ptsupervisor.interfaces

import com.norbenia.pttools.data.models.PBCheckPoint
import com.norbenia.pttools.data.models.dataClass.DataCustomParam

interface SupervisorListener {
    fun dispatchTakePictureIntent(param: DataCustomParam, position: Int)

    fun onBackPressed()

    fun onHistory()

    fun onNewControl(
        direction: String,
        checkpoint: PBCheckPoint
    )

    fun onReaderQRCode(type: String)

    /**
     * Because qrString has a default before the required type, callers omitting qrString must name
     * type.
     */
    fun onResultQRCode(qrString: String? = null, type: String)

    /**
     * All string arguments default to empty, so callers can pass just paramsList by name.
     */
    fun onSendNewControl(
        direction: String = "",
        vehicleId: String = "",
        driverId: String = "",
        paramsList: List<DataCustomParam>
    )
}
