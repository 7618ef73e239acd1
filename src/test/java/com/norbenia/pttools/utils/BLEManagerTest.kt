package com.norbenia.pttools.utils

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import java.util.UUID

/** Job 53: the barrier's BLE unit is found, connected, and told to open. */
@RunWith(RobolectricTestRunner::class)
class BLEManagerTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theBarrierFoundByNameIsConnectedAndReceivesOpen() {
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val states = mutableListOf<String>()
        val ble = BLEManager(context, object : BLEManager.BLEListener {
            override fun onChangeConnected(state: String) { states += state }
            override fun onError(response: String) {}
        })

        ble.startScan()
        val barrier = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        shadowOf(barrier).setName("remoteOpenService")
        val other = ShadowBluetoothDevice.newInstance("00:11:22:33:44:00")
        shadowOf(other).setName("headset")
        val scan: ScanCallback = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(other, null, -60, 0))
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(barrier, null, -50, 0))
        // The barrier's unit offers the open service, then accepts the connection.
        val gatt = shadowOf(barrier).bluetoothGatts.single()
        val service = BluetoothGattService(UUID.fromString("49f21990-6624-4292-b733-8129f43c6981"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(BluetoothGattCharacteristic(UUID.fromString("52f944d1-0900-4c0a-b124-9bf12417c7d0"),
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).notifyConnection(barrier.address)

        ble.sendCommand()

        assertEquals(BLEManager.STATE_READY, states.last())
        assertEquals("Open", String(shadowOf(gatt).latestWrittenBytes))
        assertEquals(emptyList<Any>(), shadowOf(other).bluetoothGatts)
    }
}
