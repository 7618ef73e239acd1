/*
 * Wraps a card handle from IFennevioJNI and sends APDUs and control commands through it. Every
 * transmit, control call and disconnect locks on the card instance, so channels that share a card
 * send commands one at a time. The volatile isConnected flag is cleared on disconnect, and most
 * public methods check it first. Exclusive access is a begin/end transaction pair on the handle,
 * and disconnect ends any transaction before it releases the handle.
 */
package android.smartcardio.fennevio

import android.os.RemoteException
import android.smartcardio.ATR
import android.smartcardio.Card
import android.smartcardio.CardChannel
import android.smartcardio.CardException
import android.smartcardio.CardNotPresentException
import android.smartcardio.ipc.IFennevioJNI

class FennevioCard(private val cardHandle: Long, private val protocolId: Int, override val aTR: ATR, private val fennevioJni: IFennevioJNI) : Card() {
    /**
     * Volatile so that channels on other threads see a disconnect at once.
     */
    @Volatile
    var isConnected: Boolean = true
        private set

    override val protocol: String
        get() {
            return when (protocolId) {
                0 -> "UNDEFINED"
                1 -> "T=0"
                2 -> "T=1"
                else -> "unknown protocol"
            }
        }

    /**
     * Created once with channel 0; only the getter checks the connection, so a held reference
     * still fails later through the channel's own checks.
     */
    override val basicChannel: CardChannel = FennevioCardChannel(this, 0)
        get() {
            assertCardConnected()
            return field
        }

    override fun openLogicalChannel(): CardChannel {
        assertCardConnected()
        // MANAGE CHANNEL open with P1 and P2 zero, so the card picks the channel. The reply must
        // be at least 3 bytes and its status word must equal 0x9000 exactly under the 0xFFFF mask.
        val response: ByteArray = transmit(byteArrayOf(0, 112, 0, 0, 1), 3, 36864, 65535, "MANAGE CHANNEL")
        if (response.size != 3) throw CardException("openLogicalChannel: unsupported MANAGE CHANNEL response data")
        // Masks to unsigned, so a byte 0x85 gives 133 and not -123.
        val channelNumber = response[0].toInt() and 255
        // Channel 0 is the basic channel and is never returned here, so the accepted range is 1 to
        // 19.
        if (channelNumber == 0 || channelNumber > 19) throw CardException("openLogicalChannel: invalid logical channel number returned")
        return FennevioCardChannel(this, channelNumber)
    }

    override fun beginExclusive() {
        assertCardConnected()
        internalBeginExclusive()
    }

    override fun endExclusive() {
        assertCardConnected()
        internalEndExclusive()
    }

    /**
     * Locks on the same monitor as transmit and disconnect, but does not check isConnected.
     */
    override fun transmitControlCommand(controlCode: Int, command: ByteArray): ByteArray = synchronized(this) {
        internalControl(controlCode, command)
    }

    /**
     * Calling again after a disconnect does nothing.
     */
    override fun disconnect(reset: Boolean) {
        if (!isConnected) return
        try {
            synchronized(this) {
                assertEndExclusive()
                internalDisconnect(reset)
            }
        } finally {
            // In the finally block, so the card counts as disconnected even when the native
            // disconnect throws.
            isConnected = false
        }
    }

    /**
     * "*" matches any protocol. A protocol that does not match throws instead of returning false;
     * false means only that the card is disconnected.
     */
    fun isConnected(protocol: String): Boolean {
        if (isConnected) {
            if (protocol == "*" || protocol == this.protocol) return true
            throw CardException("card connected with incombatible protocol " + this.protocol)
        }
        return false
    }

    /**
     * Runs on collection: if still connected, releases any exclusive hold, then disconnects with
     * reset.
     */
    fun finalize() {
        if (!isConnected) return
        assertEndExclusive()
        internalDisconnect(true)
    }


    /**
     * JvmOverloads also creates a Java overload without commandName. Without a name, transmit
     * failures are rethrown unwrapped.
     */
    @JvmOverloads
    fun transmit(cmd: ByteArray, minRspLength: Int, swExpected: Int, swMask: Int, commandName: String? = null): ByteArray {
        val rsp = try {
            synchronized(this) {
                internalTransmit(cmd)
            }
        } catch (e: CardNotPresentException) {
            // CardNotPresentException is caught before the general CardException, so it reaches
            // the caller without a wrapper.
            throw e
        } catch (e: CardException) {
            if (commandName == null) throw e
            throw CardException("$commandName: transmit failed", e)
        }
        // A minRspLength of 0 or less skips the length check.
        if (minRspLength > 0 && rsp.size < minRspLength) throw CardException("$commandName: response too small")
        // A mask of 0 skips the status-word check, which is how channel traffic gets error
        // statuses back.
        if (swMask != 0) {
            if (rsp.size < 2) throw CardException("$commandName: SW1/2 not available")
            // The status word is built from the last two bytes, so ... 0x6A 0x82 gives 0x6A82.
            val sw = (((rsp[rsp.size - 2].toInt() and 255) shl 8) or (rsp[rsp.size - 1].toInt() and 255))
            // Only the bits in swMask are compared; with 0xFFFF the status must match exactly.
            if ((sw and swMask) != (swExpected and swMask)) throw CardException(commandName + Integer.toHexString(sw))
        }
        return rsp
    }

    companion object


    /**
     * A null reply and a RemoteException both become CardException.
     */
    private fun internalControl(controlCode: Int, command: ByteArray): ByteArray {
        try {
            val response = fennevioJni.control(cardHandle, controlCode, command)
                ?: throw CardException("internalControl: got no response")
            return response
        } catch (e: RemoteException) {
            throw CardException("control command failed", e)
        }
    }

    private fun internalTransmit(command: ByteArray): ByteArray {
        try {
            val response = fennevioJni.transmit(cardHandle, protocolId, command)
                ?: throw CardException("internalTransmit: got no response")
            return response
        } catch (e: RemoteException) {
            throw CardException("transmit failed", e)
        }
    }

    private fun internalDisconnect(reset: Boolean) {
        try {
            // Only -2 and -1 are treated as errors; any other return is taken as success.
            when (fennevioJni.disconnect(cardHandle)) {
                -2 -> throw CardException("unable to power off icc")

                -1 -> throw CardException("invalid reader id")
            }
        } catch (e: RemoteException) {
            throw CardException("card disconnect operation failed, card assumed to be disconnected", e)
        }
    }

    private fun internalBeginExclusive() {
        try {
            // False means another holder owns the transaction on this handle.
            if (!fennevioJni.beginTransaction(cardHandle))
                throw CardException("car currently owned by other thread")
        } catch (e: RemoteException) {
            throw CardException("begin exclusive failed", e)
        }
    }

    private fun internalEndExclusive() {
        try {
            if (!fennevioJni.endTransaction(cardHandle))
                throw kotlin.IllegalStateException("different exclusive owner")
        } catch (e: RemoteException) {
            throw CardException("end exclusive failed", e)
        }
    }

    private fun assertCardConnected() {
        if (!isConnected) throw kotlin.IllegalStateException("card is disposed")
    }

    /**
     * Lets disconnect and finalize go ahead even when no transaction is active or its owner
     * differs.
     */
    private fun assertEndExclusive() {
        // failures while ending exclusive access are ignored
        try {
            internalEndExclusive()
        } catch (e: IllegalStateException) {
        } catch (e: CardException) {
        }
    }

}
