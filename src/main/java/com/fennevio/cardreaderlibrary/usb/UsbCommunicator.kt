/*
 * Wraps one claimed Android USB interface as an ICommunicator for a CCID smart-card reader. The
 * constructor opens the connection and builds a display name, and initialize() must run next: it
 * claims the interface, finds the bulk IN, bulk OUT and interrupt endpoints, and parses the CCID
 * class descriptor. bulkIn and bulkOut each take their own lock and then go through bulk(), whose
 * shared lock lets only one UsbRequest run on the connection at a time. Each UsbRequest is
 * created, queued, waited on and closed within a single transfer. releaseUsbInterface and
 * claimUsbInterface drop and retake the interface on the open connection, and shutdown closes the
 * connection for good.
 */
package com.fennevio.cardreaderlibrary.usb

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.hardware.usb.UsbRequest
import android.os.Build
import com.fennevio.cardreaderlibrary.Constants
import com.fennevio.cardreaderlibrary.ICommunicator
import com.fennevio.cardreaderlibrary.Util
import com.fennevio.cardreaderlibrary.ccid.CcidDescriptor
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.locks.ReentrantLock

/**
 * The manager and device are only used in init, while deviceInterface is the one interface that is
 * claimed, released and searched for endpoints.
 */
class UsbCommunicator(
    private val mUsbManager: UsbManager,
    private val mDevice: UsbDevice,
    private val deviceInterface: UsbInterface
) : ICommunicator {
    /**
     * Stays null until initialize reaches readCcidDescriptor, and is assigned before parsing, so a
     * failed parse still leaves an object here.
     */
    override var ccidDescriptor: CcidDescriptor? = null
        private set
    /**
     * This field is null if openDevice failed and again after shutdown. Later methods dereference
     * it with !!, so they throw on null; the bulk paths catch this and return false.
     */
    private var mConnection: UsbDeviceConnection? = null
    /**
     * The endpoint fields are set by findEndpoints and cleared by shutdown and
     * releaseUsbInterface.
     */
    private var mIntrEndpoint: UsbEndpoint? = null
    private var mBulkEndpointIn: UsbEndpoint? = null
    private var mBulkEndpointOut: UsbEndpoint? = null

    override var id: Int = 0
    override var productId: Int = 0
    override var name: String? = null
    override var type: Int = 1


    /**
     * Fair locks grant access in arrival order. Each direction takes its own lock first and
     * bulkLock second, always in that order, so one transfer of either direction runs at a time.
     */
    private val bulkLock = ReentrantLock(true)
    private val bulkInLock = ReentrantLock(true)
    private val bulkOutLock = ReentrantLock(true)

    companion object  {
        // This is the number of milliseconds passed to requestWait on API 26 and above. Older APIs
        // wait without a limit.
        private const val BULK_TRANSFER_TIMEOUT: Long = 5000
    }

    init {
        mConnection = mUsbManager.openDevice(mDevice)
        id = mDevice.deviceId
        productId = mDevice.productId

        val deviceId = mDevice.deviceId
        val vendorName = Constants.USB_VENDORS[mDevice.vendorId]
        val productName = Constants.USB_PRODUCTS[mDevice.productId]
        val interfaceId = deviceInterface.id
        // For example, device id 1003 and interface 0 give "USB [1003] <vendor> <product> [I: 0]".
        name = "USB [$deviceId] $vendorName $productName [I: $interfaceId]"
    }

    override fun initialize(): Boolean {
        if (mConnection == null) {
            Util.logError("mConnection is null")
            return false
        }
        // Passing true as the force argument lets the claim detach a kernel driver that holds the
        // interface.
        if(!mConnection!!.claimInterface(deviceInterface, true)){
            Util.logError("Cannot claim USB interface")
            return false
        }

        var ret = false
        // There are up to three attempts with a 50 ms sleep after each failure, including the
        // last. Endpoints found in an earlier pass stay set, because findEndpoints never clears
        // them.
        var endpointFindRetries = 3
        while(!ret && endpointFindRetries > 0) {
            ret = findEndpoints()
            if (!ret) {
                Util.logError("findEndpoints failed, endpointFindRetries: $endpointFindRetries")
                endpointFindRetries--
                TimeUnit.MILLISECONDS.sleep(50)
            }
        }
        if (!ret) {
            Util.logError("findEndpoints failed")
            return false
        }

        if (!readCcidDescriptor()){
            Util.logError("readCcidDescriptor failed")
            return false
        }

        return true
    }

    override fun shutdown() {
        // This needs an open connection, so a second call throws on the null connection.
        mConnection!!.releaseInterface(deviceInterface)
        mConnection!!.close()
        mIntrEndpoint = null
        mBulkEndpointIn = null
        mBulkEndpointOut = null
        mConnection = null
    }

    override fun releaseUsbInterface() {
        mIntrEndpoint = null
        mBulkEndpointIn = null
        mBulkEndpointOut = null

        // The interface is claimed first, with the result ignored, so the release acts on a
        // claimed interface whatever its state. The connection stays open, so claimUsbInterface
        // can take the interface back.
        mConnection!!.claimInterface(deviceInterface, true)
        val released = mConnection!!.releaseInterface(deviceInterface)
        if(released) {
            Util.logDebug("Successfully released USB interface: $deviceInterface")
        } else {
            Util.logError("Failed to release USB interface $deviceInterface")
        }
    }

    override fun claimUsbInterface(): Boolean {
        val claimed = mConnection!!.claimInterface(deviceInterface, true)
        if(claimed) {
            Util.logDebug("Successfully claimed USB interface: $deviceInterface")
            // The endpoints are looked up again because releaseUsbInterface cleared them. The
            // method returns true only when the claim succeeds and all three endpoints are found.
            val endpoints = findEndpoints()
            if(endpoints) {
                return true
            }
        }

        Util.logError("Failed to claim USB interface $deviceInterface")
        return false
    }

    override fun bulkIn(buffer: ByteBuffer?, length: Int): Boolean {
        if(mBulkEndpointIn == null) {
            Util.logError("USB bulkIn operation isn't possible, IN endpoint not set")
            // If reclaiming does not restore the endpoint, the !! below throws and the catch
            // returns false.
            claimUsbInterface()
        }

        // The hash code lets log lines show whether calls use the same endpoint object.
        val hashCode = mBulkEndpointIn?.hashCode() ?: 0
        Util.logDebug("USB bulkIn operation, endpoint $mBulkEndpointIn ($hashCode)")

        bulkInLock.lock()
        try {
            return bulk(mBulkEndpointIn!!, buffer!!, length)
        } catch (e: Exception) {
            return false
        } finally {
            bulkInLock.unlock()
        }
    }

    override fun bulkOut(buffer: ByteArray?): Boolean {
        if(mBulkEndpointOut == null) {
            Util.logError("USB bulkOut operation isn't possible, OUT endpoint not set")
            claimUsbInterface()
        }

        val hashCode = mBulkEndpointOut?.hashCode() ?: 0
        Util.logDebug("USB bulkOut operation, endpoint $mBulkEndpointOut ($hashCode)")

        bulkOutLock.lock()

        try {
            val endpoint = mBulkEndpointOut!!
            // Wrapping gives position 0 and limit size, so the whole array is sent.
            val bufferByte = ByteBuffer.wrap(buffer!!)
            return bulk(endpoint, bufferByte, buffer.size)
        } catch (e: Exception) {
            return false
        } finally {
            bulkOutLock.unlock()
        }
    }

    private fun bulkQueue(usbRequest: UsbRequest, buffer: ByteBuffer, length: Int): Boolean {
        // From API 26, queue(buffer) transfers from the buffer's position to its limit and ignores
        // length, so the limit is lowered to position plus length when length is smaller. Older
        // APIs use length. For example, limit 10 with
        // length 64 moves 10 bytes on API 26 and 64 bytes before it.
        return if (Build.VERSION.SDK_INT >= 26) {
            // A negative length, or one at least as large as remaining, leaves the limit alone,
            // and everything that remains is transferred.
            if (length in 0 until buffer.remaining()) {
                buffer.limit(buffer.position() + length)
            }
            Util.logInfo("usbRequest $usbRequest buffer $buffer length $length")
            usbRequest.queue(buffer)
        } else {
            usbRequest.queue(buffer, length)
        }
    }

    @Throws(TimeoutException::class)
    private fun bulkRequestWait(usbRequest: UsbRequest): Boolean {
        // requestWait returns whichever request finished on the connection. On API 26 it throws
        // TimeoutException after the limit, and !! turns a null result into an exception;
        // bulkRequest catches both.
        val request = if (Build.VERSION.SDK_INT >= 26) {
            mConnection!!.requestWait(BULK_TRANSFER_TIMEOUT)!!
        } else {
            mConnection!!.requestWait()!!
        }
        // This is an identity check, since bulkLock allows only this request to be queued.
        return if (request === usbRequest) {
            Util.logDebug("UsbRequest requestWait success")
            true
        } else {
            Util.logDebug("requestWait returned null")
            return false
        }
    }

    private fun bulkRequest(usbEndpoint: UsbEndpoint, buffer: ByteBuffer, length: Int): Boolean {
        // A new request is made for each transfer and closed in finally, whether the transfer
        // succeeds or fails.
        val usbRequest = UsbRequest()
        try {
            if (!usbRequest.initialize(this.mConnection!!, usbEndpoint)) {
                throw Exception("Failed initialize UsbRequest")
            }
            if (!bulkQueue(usbRequest, buffer, length)) {
                throw Exception("Failed to queue UsbRequest")
            }
            if (!bulkRequestWait(usbRequest)) {
                throw Exception("Failed to wait for queued UsbRequest")
            }
        } catch (e: Exception) {
            // A queued transfer that has not finished is cancelled before close.
            usbRequest.cancel()
            Util.logError(e.toString())
            return false
        } finally {
            usbRequest.close()
        }
        return true
    }

    private fun bulk(usbEndpoint: UsbEndpoint, buffer: ByteBuffer, length: Int): Boolean {
        bulkLock.lock()
        val result: Boolean
        result = try {
            bulkRequest(usbEndpoint, buffer, length)
        } catch (e: Exception) {
            return false
        } finally {
            // The unlock in finally runs even when the catch returns early, so bulkLock is never
            // left held.
            bulkLock.unlock()
        }
        return result
    }

    private fun readCcidDescriptor(): Boolean {
        // rawDescriptors holds the device's descriptors back to back, and the CCID class
        // descriptor is found among them.
        val buffer = mConnection!!.rawDescriptors
        val start = findCcidDescriptorStart(buffer!!)
        if (start == -1) {
            Util.logError("unable to find descriptor start")
            return false
        }

        ccidDescriptor = CcidDescriptor()
        if (!ccidDescriptor!!.parseRawDescriptor(buffer, start)) {
            Util.logError("unable to parse descriptor")
            return false
        }
        Util.logDebug(ccidDescriptor.toString())
        return true
    }

    // Walks the raw descriptors by their length byte until a descriptor of type 0x21 is found
    private fun findCcidDescriptorStart(buffer: ByteArray): Int {
        run {
            var i = 0
            var cur: Byte
            // Every descriptor starts with a length byte and a type byte, so reading the type
            // needs i + 1 in range. For example, a 9-byte configuration descriptor at 0 and a
            // 9-byte interface descriptor at 9 put a 0x21 descriptor at 18, and 18 is returned.
            while (i + 1 < buffer.size) {
                cur = buffer[i]
                val descriptorType = buffer[i + 1]
                if (descriptorType.toInt() == 0x21) {
                    return i
                }
                // The mask reads the byte as 0 to 255. A zero length would never advance i, so the
                // walk stops there.
                val descriptorLength = cur.toInt() and 0xFF
                if (descriptorLength == 0) {
                    break
                }
                i += descriptorLength
            }
        }
        return -1
    }

    private fun findEndpoints(): Boolean {
        Util.logInfo("deviceInterface.endpointCount: ${deviceInterface.endpointCount}")
        // If the interface has several endpoints of one kind and direction, the last one wins.
        for (i in 0 until deviceInterface.endpointCount) {
            val endpoint = deviceInterface.getEndpoint(i)
            Util.logDebug("Found usbEndpoint $endpoint")

            if (endpoint.type == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                when (endpoint.direction) {
                    UsbConstants.USB_DIR_OUT -> mBulkEndpointOut = endpoint
                    UsbConstants.USB_DIR_IN -> mBulkEndpointIn = endpoint
                }
            }
            else if(endpoint.type == UsbConstants.USB_ENDPOINT_XFER_INT) {
                mIntrEndpoint = endpoint
            }
        }

        // All three endpoints are required, so a pass that misses any of them reports failure and
        // initialize retries.
        if (mIntrEndpoint == null || mBulkEndpointIn == null || mBulkEndpointOut == null) {
            Util.logError("Cannot find all endpoints: " +
                    "mIntrEndpoint: $mIntrEndpoint " +
                    "mBulkEndpointIn: $mBulkEndpointIn " +
                    "mBulkEndpointOut: $mBulkEndpointOut")
            return false
        }

        val intrHashCode = mIntrEndpoint.hashCode()
        val bulkEndpointIn = mBulkEndpointIn?.hashCode() ?: 0
        val bulkEndpointOut = mBulkEndpointOut?.hashCode() ?: 0
        Util.logDebug("Endpoints of USB interface: " +
                "mIntrEndpoint:  $mIntrEndpoint ($intrHashCode) " +
                "mBulkEndpointIn: $mBulkEndpointIn ($bulkEndpointIn) " +
                "mBulkEndpointOut: $mBulkEndpointOut ($bulkEndpointOut)")

        return true
    }

}
