// Stand-in for com.fennevio.cardreaderlibrary.BackendService of the absent card-reader library (its PC/SC backend on
// USB CCID readers): answers IBackendIPC over the stand-in readers in `readers`, which a run attaches and feeds.
package com.fennevio.cardreaderlibrary

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.smartcardio.constants.ReaderStates
import android.smartcardio.constants.ShareMode
import android.smartcardio.ipc.IBackendIPC
import com.fennevio.cardreaderlibrary.ccid.DeviceCommunicator
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves IBackendIPC calls from the shared readers list: context and card-handle ids come from one
 * counter under lock, a card counts as present while its reader holds an ATR, and APDUs go to that
 * reader's transmit. A per-reader exclusive entry backs transactions and is dropped when its own
 * handle disconnects. SCardWaitForChange rechecks every 10 ms and returns the latest states once
 * they match or the timeout passes.
 */
class BackendService : Service() {

    override fun onBind(intent: Intent?): IBinder = binder

    private val binder = object : IBackendIPC.Stub() {
        override fun SCardEstablishContext(): Long = synchronized(lock) { (nextId++).also { contexts.add(it) } }

        override fun SCardListReaders(context: Long): Array<String>? =
            if (context in contexts) readers.map { it.deviceName }.toTypedArray() else null

        override fun SCardConnect(context: Long, readerName: String?, shareMode: Int): Long = synchronized(lock) {
            if (context !in contexts) return -3
            val reader = readers.findCommunicatorByName(readerName ?: "") ?: return -4
            if (shareMode != ShareMode.SHARE_MODE_DIRECT && reader.atr == null) return -5
            (nextId++).also { reader.addCardHandle(it.toInt()) }
        }

        override fun SCardPowerOn(cardHandle: Long): ByteArray? = readers.findCommunicatorByCardId(cardHandle)?.atr

        // The stand-in cards are contactless, which PC/SC readers present as T=1.
        override fun SCardSetProtocol(cardHandle: Long, protocol: Int): Int {
            readers.findCommunicatorByCardId(cardHandle) ?: return -1
            return if (protocol and 2 != 0) 2 else -7
        }

        override fun SCardDisconnect(cardHandle: Long): Int = synchronized(lock) {
            val reader = readers.findCommunicatorByCardId(cardHandle) ?: return -1
            reader.removeCardHandle(cardHandle.toInt())
            if (exclusive[reader] == cardHandle) exclusive.remove(reader)
            0
        }

        override fun SCardControl(cardHandle: Long, controlCode: Int, sendBuffer: ByteArray?): ByteArray? =
            sendBuffer?.let { readers.findCommunicatorByCardId(cardHandle)?.transmit(it) }

        override fun SCardTransmit(cardHandle: Long, protocol: Int, sendBuffer: ByteArray?, sendOffset: Int, sendLength: Int): ByteArray? =
            sendBuffer?.let { readers.findCommunicatorByCardId(cardHandle)?.transmit(it.copyOfRange(sendOffset, sendOffset + sendLength)) }

        override fun SCardIsCardPresent(terminals: Array<String>?): Boolean =
            terminals.orEmpty().any { readers.findCommunicatorByName(it)?.atr != null }

        /** Waits up to timeout ms until the readers reach eventState, or (without it) leave currentState. */
        override fun SCardWaitForChange(context: Long, timeout: Int, terminal: Array<String>?, currentState: IntArray?, eventState: IntArray?): IntArray? {
            if (context !in contexts || terminal == null) return null
            val deadline = System.nanoTime() + timeout * 1_000_000L
            while (true) {
                val states = IntArray(terminal.size) {
                    if (readers.findCommunicatorByName(terminal[it])?.atr != null) ReaderStates.READER_CARD_PRESENT
                    else ReaderStates.READER_CARD_NOT_PRESENT
                }
                val reached = if (eventState != null) states.contentEquals(eventState) else !states.contentEquals(currentState)
                if (reached || System.nanoTime() >= deadline) return states
                Thread.sleep(10)
            }
        }

        override fun SCardBeginTransaction(cardHandle: Long): Boolean = synchronized(lock) {
            val reader = readers.findCommunicatorByCardId(cardHandle) ?: return false
            exclusive.getOrPut(reader) { cardHandle } == cardHandle
        }

        override fun SCardEndTransaction(cardHandle: Long): Boolean = synchronized(lock) {
            val reader = readers.findCommunicatorByCardId(cardHandle) ?: return false
            exclusive.remove(reader, cardHandle)
        }
    }

    companion object {
        /** The USB readers attached to this host: a run adds them and puts cards on them. */
        @JvmField
        val readers: MutableList<DeviceCommunicator> = CopyOnWriteArrayList()
        private val lock = Any()
        private val contexts = ConcurrentHashMap.newKeySet<Long>()
        private val exclusive = mutableMapOf<DeviceCommunicator, Long>()
        private var nextId = 1L
    }
}
