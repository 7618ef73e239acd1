/*
 * Sends APDUs on one logical channel of a FennevioCard and writes the channel number into the
 * class byte of each interindustry command. All traffic goes through card.transmit, so it shares
 * the card's lock. A channel counts as usable only while its own volatile isOpen flag is set and
 * the card is still connected.
 */
package android.smartcardio.fennevio

import android.smartcardio.Card
import android.smartcardio.CardChannel
import android.smartcardio.CommandAPDU
import android.smartcardio.ResponseAPDU
import java.nio.ByteBuffer
import java.nio.ReadOnlyBufferException

/**
 * Channel over a FennevioCard. Channel 0 is the basic channel and can never be closed.
 */
class FennevioCardChannel(private val card: FennevioCard, private val channelNumber: Int) : CardChannel() {
    /**
     * Cleared only after the card confirms MANAGE CHANNEL close.
     */
    @Volatile
    private var isOpen: Boolean = true

    /**
     * Has no open or connected check, so it still works after a close.
     */
    override fun getCard(): Card = card

    override fun getChannelNumber(): Int {
        assertChannelOpenAndCardConnected()
        return this.channelNumber
    }

    override fun transmit(command: CommandAPDU): ResponseAPDU {
        assertChannelOpenAndCardConnected()
        return ResponseAPDU(internalTransmit(command.getBytes()))
    }

    override fun transmit(command: ByteBuffer?, response: ByteBuffer?): Int {
        assertChannelOpenAndCardConnected()
        if (command == null || response == null) throw NullPointerException("command/response buffer must not be null")
        if (response.isReadOnly) throw ReadOnlyBufferException()
        if (command === response) throw kotlin.IllegalArgumentException("command and response buffer must not be identical")
        // 258 bytes leaves room for a 256-byte data field plus two status bytes.
        if (response.remaining() < 258) throw kotlin.IllegalArgumentException("free space of response buffer must not be smaller than 258")
        // Reads from the command's position up to its limit and moves both buffers forward; the
        // result is the number of bytes written, status word included.
        return command.let {
            val commandBytes = ByteArray(it.remaining())
            it.get(commandBytes)
            val responseBytes = internalTransmit(commandBytes)
            response.put(responseBytes)
            responseBytes.size
        }
    }

    override fun close() {
        if (!isOpen) return
        // Returns silently when already closed, but channel 0 always throws.
        if (channelNumber == 0) throw IllegalStateException("basic logical channel cannot be closed")
        // MANAGE CHANNEL close: P1 0x80 closes the channel named in P2, and the class byte is set
        // to encode the channel number.
        val close = byteArrayOf(
            (if (channelNumber < 4) channelNumber else (0x40 or (channelNumber - 4))).toByte(),
            112,
            0x80.toByte(),
            channelNumber.toByte()
        )
        // Requires exactly 0x9000. On failure it throws before isOpen is cleared, so the channel
        // stays open.
        card.transmit(close, 2, 0x9000, 0xffff, "MANAGE CHANNEL")
        isOpen = false
    }

    private fun internalTransmit(cmd: ByteArray): ByteArray {
        if (cmd.size < 4) throw kotlin.IllegalArgumentException("command must not be smaller than 4 bytes")
        // encode the logical channel number into the class byte
        if ((cmd[0].toInt() and 128) == 0 && (cmd[0].toInt() and 96) != 32 && (cmd[0].toInt() and 3) == 0) {
            // Channels 0 to 3 keep bits 0x1C and OR in the number. Higher channels keep bits 0x30,
            // set 0x40 and OR in the number minus 4. For example, CLA 0x00 on channel 5 becomes
            // 0x41. This changes the array it is given.
            cmd[0] = ((if (channelNumber < 4) {
                (cmd[0].toInt() and 28)
            } else {
                (cmd[0].toInt() and 48) or 64
            }) or (if (channelNumber < 4) channelNumber else channelNumber - 4)).toByte()
        }
        // Asks for at least 2 bytes and no status check, so card error statuses come back as
        // normal responses.
        return card.transmit(cmd, 2, 0, 0)
    }

    private fun assertChannelOpenAndCardConnected() {
        if (!isOpen) throw IllegalStateException("channel is closed")
        // Reads the card's volatile flag, so a disconnect through any path closes every channel in
        // effect.
        if (!card.isConnected) throw IllegalStateException("card is disconnected")
    }

    companion object
}
