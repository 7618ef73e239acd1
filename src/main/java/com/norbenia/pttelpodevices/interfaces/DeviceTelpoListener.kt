package com.norbenia.pttelpodevices.interfaces

/**
 * Callbacks for card, QR, device state, display and transaction events. No member has a body, so
 * every implementor must override all of them, even the ones its device never raises.
 * DeviceTelpoT10 calls only onGetScanQRCodeTelpo itself. The other calls come from the reader
 * classes it passes this listener to.
 */
interface DeviceTelpoListener {
    // ==================== EVENTOS DE RFID/NFC ====================

    /**
     * Se llama cuando se lee una tarjeta RFID/NFC
     * @param uid UID de la tarjeta en formato hexadecimal
     * @param cardData Datos adicionales de la tarjeta (opcional)
     */
    fun onNFCCardDetected(uid: String, cardData: Map<String, String>? = null)
    /**
     * This has the same shape as onNFCCardDetected. Overrides cannot declare their own default, so
     * a caller that omits cardData always passes null.
     */
    fun onMifareCardDetected(uid: String, cardData: Map<String, String>? = null)

    /**
     * Se llama cuando se detecta una tarjeta magnética
     * @param trackData Datos de las pistas magnéticas
     */
    fun onMagneticCardDetected(trackData: String)

    /**
     * Se llama cuando se inicia la lectura de tarjeta
     */
    fun onCardReadingStarted()

    /**
     * Se llama cuando se detiene la lectura de tarjeta
     */
    fun onCardReadingStopped()

    /**
     * Se llama cuando hay error en la lectura de tarjeta
     * @param error Mensaje de error
     */
    fun onCardReadError(error: String)

    /**
     * Se llama cuando se obtiene el uid por conexión directa con el dispositivo
     * @param uid UID de la tarjeta leída
     */
    fun onGetCardUIDTelpo(uid: String)

    /**
     * Se llama cuando el dispositivo lee un código QR
     * @param qrContent Texto del código QR leído
     */
    fun onGetScanQRCodeTelpo(qrContent: String)

    // ==================== EVENTOS DE QR ====================

    /**
     * Se llama cuando se inicia la lectura de QR
     */
    fun onQRReadingStarted()

    /**
     * Se llama cuando se detiene la lectura de QR
     */
    fun onQRReadingStopped()

    /**
     * Se llama cuando hay error en la lectura de QR
     * @param error Mensaje de error
     */
    fun onQRReadError(error: String)

    // ==================== EVENTOS DE ESTADO DEL DISPOSITIVO ====================

    /**
     * Se llama cuando el dispositivo se conecta
     */
    fun onDeviceConnected()

    /**
     * Se llama cuando el dispositivo se desconecta
     */
    fun onDeviceDisconnected()

    /**
     * Se llama cuando hay un error en el dispositivo
     * @param error Mensaje de error
     */
    fun onDeviceError(error: String)

    /**
     * Se llama cuando recibe información del dispositivo
     * @param deviceInfo Mapa con información del dispositivo
     */
    fun onDeviceInfoReceived(deviceInfo: Map<String, String>)

    /**
     * Se llama cuando se agota el tiempo de espera del dispositivo
     */
    fun onDeviceTimeout()

    // ==================== EVENTOS DE INTERFAZ ====================

    /**
     * Se llama cuando el dispositivo solicita mostrar un mensaje en pantalla
     * @param message Mensaje a mostrar
     */
    fun onDisplayMessage(message: String)

    /**
     * Se llama cuando el dispositivo solicita limpiar la pantalla
     */
    fun onDisplayCleared()

    // ==================== EVENTOS DE TRANSACCIÓN ====================

    /**
     * Se llama cuando se completa una transacción exitosa
     */
    fun onTransactionCompleted()

    /**
     * Se llama cuando falla una transacción
     * @param error Mensaje de error
     */
    fun onTransactionFailed(error: String)

    /**
     * Se llama cuando se inicia una transacción
     */
    fun onTransactionStarted()

}
