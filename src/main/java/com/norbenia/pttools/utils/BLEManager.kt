/*
 * Scans for a BLE peripheral advertising a fixed name, connects to its GATT server, looks up a
 * fixed service characteristic and writes "Open" to it on request. Control passes from startScan
 * through leScanCallback, which stops the scan and connects on a name match, to gattCallback,
 * which starts service discovery and stores the characteristic. Each connection step goes through
 * checkConnected, which reports DISCONNECTED, CONNECTED or READY to the listener. sendCommand
 * writes only when the state is READY. On disconnect, state is cleared and, if autoSearch is set,
 * a new scan is queued on a main-looper handler; destroy cancels queued scans and releases the
 * GATT.
 */
package com.norbenia.pttools.utils

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import java.util.UUID
import kotlin.text.Charsets

/**
 * Clase BLEManager para gestionar la conexión y comunicación con dispositivos BLE.
 * Facilita la conexión y el envío de comandos a dispositivos BLE.
 */
class BLEManager(
    private val context: Context,
    val listener: BLEListener?,
    var autoSearch: Boolean = false
) {

    /**
     * This is null on hardware without Bluetooth; startScan then logs a warning and returns.
     */
    private val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    private var bluetoothLeScanner: BluetoothLeScanner? = null
    private var bluetoothGatt: BluetoothGatt? = null
    private var isScanning = false
    private var isConnected = false

    private var isDeviceFound = false

    /**
     * Non-null only after a successful service discovery; it is the READY condition together with
     * isConnected.
     */
    private var serviceCharacteristic: BluetoothGattCharacteristic? = null

    private var deviceName = "remoteOpenService"
    private var serviceUUID = "49f21990-6624-4292-b733-8129f43c6981"
    private var characteristicUUID = "52f944d1-0900-4c0a-b124-9bf12417c7d0"

    private val scanRestartDelay = 5000L
    /**
     * Delayed restarts run on the main thread; destroy removes every pending one.
     */
    private val handler = Handler(Looper.getMainLooper())


    companion object {
        const val TAG = "BLEManager"
        const val STATE_CONNECTED = "CONNECTED"
        const val STATE_DISCONNECTED = "DISCONNECTED"
        const val STATE_READY = "STATE_READY"
        const val COMMAND_OPEN = "Open"
    }

    /**
     * Inicia el escaneo de dispositivos BLE.
     */
    fun startScan() {
        // Clearing both means the next matching scan result is accepted and the listener sees
        // CONNECTED, not READY, until discovery finishes again.
        isDeviceFound = false
        serviceCharacteristic = null
        bluetoothLeScanner = bluetoothAdapter?.bluetoothLeScanner
        if (bluetoothLeScanner == null) {
            log("El escáner BLE no está disponible","w")
            return
        }
        log("Iniciando escaneo BLE...")
        bluetoothLeScanner?.startScan(leScanCallback)
        isScanning = true
    }

    /**
     * Each call queues its own startScan 5000 ms later. Calls are not merged, so two failures in
     * that window queue two scans.
     */
    fun resetDeviceSearch() {
        isDeviceFound = false
        handler.postDelayed({ startScan() }, scanRestartDelay)
    }
    /**
     * Detiene el escaneo de dispositivos BLE.
     */
    fun stopScan() {
        // This does nothing when startScan never obtained a scanner.
        if (bluetoothLeScanner != null) {
            isScanning = false
            bluetoothLeScanner?.stopScan(leScanCallback)
            log("Escaneo BLE detenido")
        }
    }

    private val leScanCallback = object : ScanCallback() {

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            log("onScanResult isDeviceFound=${isDeviceFound} result?.device?.name=${result?.device?.name} - deviceName=${deviceName}", "w")
            // Null or empty names and any result after a match are skipped. Both names are
            // trimmed, so an advertised "remoteOpenService " still matches.
            result?.device?.name
                ?.takeIf { it.isNotEmpty() && !isDeviceFound }
                ?.let {
                    result.device?.let { device ->
                        if (device.name.trim() == deviceName.trim()) {
                            log("Dispositivo '$deviceName' encontrado, deteniendo escaneo...", "w")
                            isDeviceFound = true
                            // Stopping first ends the result stream; isDeviceFound already blocks
                            // a second connect from results still in flight.
                            stopScan()
                            connectToDevice(device)
                        }
                    }
                }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            log("Error en el escaneo: $errorCode", "e")
            // A failed scan is retried after the delay whether or not autoSearch is set.
            resetDeviceSearch()
        }
    }

    private fun connectToDevice(device: BluetoothDevice) {
        // autoConnect is false, so this is a direct, one-off connection attempt.
        bluetoothGatt = device.connectGatt(context, false, gattCallback)
    }

    private val gattCallback = object : BluetoothGattCallback() {

        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            when (newState) {
                BluetoothGatt.STATE_CONNECTED -> {
                    log("Conectado al dispositivo")
                    // The characteristic can only be looked up after discovery, so this report is
                    // CONNECTED; READY follows from onServicesDiscovered.
                    bluetoothGatt?.discoverServices()
                    isConnected = true
                    checkConnected()
                }
                BluetoothGatt.STATE_DISCONNECTED -> {
                    log("Desconectado del dispositivo", "e")
                    // The GATT client is closed, but bluetoothGatt still holds it until destroy.
                    bluetoothGatt?.close()
                    isConnected = false
                    serviceCharacteristic = null
                    checkConnected()
                    // disconnect() clears autoSearch first, so a requested disconnect does not
                    // trigger a rescan.
                    if(autoSearch) resetDeviceSearch()
                }
            }
        }
        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            // On a non-success status nothing is stored and the listener is not called, so the
            // state stays CONNECTED.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                log("Servicios BLE descubiertos")
                serviceCharacteristic = bluetoothGatt
                    ?.getService(UUID.fromString(serviceUUID))
                    ?.getCharacteristic(UUID.fromString(characteristicUUID))
                if (serviceCharacteristic != null) {
                    log("Listo para enviar")
                } else {
                    log("No se reconoce el servicio de caracteres", "e")
                }
                // Reports READY if the characteristic was found; otherwise it reports CONNECTED
                // again.
                checkConnected()
            }
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int
        ) {
            // A failed write is neither logged nor reported.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                log("Instrucción de apertura enviada correctamente", "w")
            }
        }
    }

    /**
     * Envía un comando "abrir" a la característica BLE.
     */
    fun sendCommand() {
        Log.d(TAG, "BLEManager sendCommand")
        if (isReady()) {
            Log.d(TAG, "BLEManager sendCommand isReady")
            writeData(COMMAND_OPEN)
        } else {
            Log.d(TAG, "BLEManager sendCommand !isReady")
            // The message names the first unmet condition. It is only logged, and the listener is
            // not told.
            val errorMessage = if (!isConnected) "Dispositivo no conectado" else "Servicio de caracteres no reconocido"
            log("Error al abrir barrera: $errorMessage", "e")
        }
    }

    /**
     * Verifica si el dispositivo está conectado y listo para enviar comandos.
     */
    private fun isReady(): Boolean = isConnected && serviceCharacteristic != null

    private fun writeData(data: String) {
        log("writeData '$data'...")
        // The characteristic is fetched again from the GATT rather than from
        // serviceCharacteristic.
        val characteristic = bluetoothGatt
            ?.getService(UUID.fromString(serviceUUID))
            ?.getCharacteristic(UUID.fromString(characteristicUUID))

        characteristic?.let {
            // "Open" becomes 4 UTF-8 bytes, one per letter.
            it.value = data.toByteArray(Charsets.UTF_8)
            bluetoothGatt?.writeCharacteristic(it)
            log("Enviando comando '$data'...")
        } ?: run {
            log("Característica no encontrada", "e")
            checkConnected()
        }
    }

    /**
     * Desconecta el dispositivo conectado.
     */
    fun disconnect() {
        // Clearing autoSearch before disconnecting stops the STATE_DISCONNECTED callback from
        // queuing a new scan.
        autoSearch = false
        bluetoothGatt?.disconnect()
    }

    /**
     * Registra un mensaje de log según el tipo especificado (información, advertencia o error).
     */
    fun log(text: String, type: String = "") {
        // "w" is written with Log.i, not Log.w; "e" uses Log.e; any other value uses Log.d.
        when (type) {
            "w" -> Log.i(TAG, text)
            "e" -> Log.e(TAG, text)
            else -> Log.d(TAG, text)
        }
    }

    /**
     * Verifica si el dispositivo está conectado y actualiza el estado.
     */
    fun checkConnected() {
        // No connection gives DISCONNECTED. A connection with a known characteristic gives READY.
        // A connection without one gives CONNECTED.
        if (!isConnected) {
            listener?.onChangeConnected(STATE_DISCONNECTED)
        } else if (isReady()) {
            listener?.onChangeConnected(STATE_READY)
        }else{
            listener?.onChangeConnected(STATE_CONNECTED)
        }
    }

    /**
     * State strings passed to onChangeConnected are the STATE_ constants in the companion object.
     */
    interface BLEListener {
        fun onChangeConnected(state: String)
        fun onError(response: String)
    }


    fun destroy() {
        // This runs first, so no queued startScan fires after shutdown.
        handler.removeCallbacksAndMessages(null)
        stopScan()
        bluetoothGatt?.let {
            // The gatt is disconnected and closed when BLUETOOTH_CONNECT is granted or not required,
            // but references are dropped either way.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                it.disconnect()
                it.close()
            }
        }
        // All flags and references are reset, so a later startScan begins with no device found and
        // no characteristic.
        bluetoothLeScanner = null
        isScanning = false
        isConnected = false
        isDeviceFound = false
        serviceCharacteristic = null
        bluetoothGatt = null
        // The listener gets DISCONNECTED even if no connection was ever made.
        listener?.onChangeConnected(STATE_DISCONNECTED)
        log("BLEManager apagado completamente")
    }
}
