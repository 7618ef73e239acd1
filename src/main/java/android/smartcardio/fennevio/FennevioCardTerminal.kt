/*
 * Connects to one named reader through IFennevioJNI and reports or waits for card presence on it.
 * For a given protocol, connect reuses the cached card while it stays connected. Otherwise it
 * opens a shared-mode handle, powers the card on, sets the protocol and caches a new FennevioCard.
 * An UNDEFINED request skips all of this and returns a new direct-mode FennevioCardNone each time.
 */
package android.smartcardio.fennevio

import android.os.RemoteException
import android.smartcardio.ATR
import android.smartcardio.Card
import android.smartcardio.CardException
import android.smartcardio.CardNotPresentException
import android.smartcardio.CardTerminal
import android.smartcardio.constants.ReaderStates
import android.smartcardio.constants.ShareMode
import android.smartcardio.ipc.IFennevioJNI

/**
 * Caches at most one FennevioCard and reuses it while it stays connected.
 */
class FennevioCardTerminal(private val contextHandle: Long, private val name: String, private val fennevioJni: IFennevioJNI) : CardTerminal() {
    /**
     * Volatile so readers outside the lock see the latest card; it is replaced only inside
     * synchronized connect.
     */
    @Volatile
    private var card: FennevioCard? = null
    override fun getName(): String {
        return name
    }

    override fun connect(protocol: String): Card {
        if (protocol != "T=0" && protocol != "T=1" && protocol != "*" && protocol != "UNDEFINED") throw kotlin.IllegalArgumentException("connect: unsupported protocol $protocol")
        // Not cached and no presence check, so each call opens a new direct handle.
        if(protocol == "UNDEFINED"){
            val cardHandle = fennevioJni.connect(contextHandle, name, ShareMode.SHARE_MODE_DIRECT)
            return FennevioCardNone(cardHandle, fennevioJni)
        }
        // Presence is checked before taking the lock.
        if (!isCardPresent()) throw CardNotPresentException("no card present")
        synchronized(this) {
            card?.let {
                // A connected card with another protocol makes isConnected throw, so the call
                // fails and the cached card is kept.
                if (it.isConnected(protocol)) return it
                card = null
            }
            card = internalConnect(protocol)
            // The card was just assigned, so this throw only satisfies the nullable type.
            return card ?: throw IllegalStateException()
        }
    }

    override fun isCardPresent(): Boolean {
        return fennevioJni.isCardPresent(arrayOf(name))
    }

    override fun waitForCardPresent(timeout: Long): Boolean {
        if (timeout < 0) throw kotlin.IllegalArgumentException("timeout must not be negative")
        return internalWaitForCard(timeout, true)
    }

    override fun waitForCardAbsent(timeout: Long): Boolean {
        if (timeout < 0) throw kotlin.IllegalArgumentException("timeout must not be negative")
        return internalWaitForCard(timeout, false)
    }


    companion object

    private fun internalConnect(protocol: String): FennevioCard {
        val protocolId: Int = ProtocolId.getProtocolId(protocol)

        val response = try {
            val cardHandle = fennevioJni.connect(contextHandle, name, ShareMode.SHARE_MODE_SHARE)
            // negative handles are error codes
            if(protocol != "UNDEFINED)"){
                // Codes -6 to -3 are mapped to exceptions; any other value is used as the handle.
                when (cardHandle.toInt()) {
                    -6 -> throw CardException("reader currently in exclusive use")
                    -5 -> throw CardNotPresentException("no card present")
                    -4 -> throw CardException("reader name not found")
                    -3 -> throw CardException("invalid context id")
                }
            }

            cardHandle
        } catch (e: RemoteException) {
            throw CardException("internalConnect", e)
        }

        try {
            val atr: ByteArray = fennevioJni.powerOn(response) ?: throw CardException("internalConnect: cannot get ATR")
            // A negative result disconnects the handle first, then -7 and -1 are mapped to
            // exceptions.
            val protocolIdActive = fennevioJni.setProtocol(response, protocolId)
            if (protocolIdActive < 0) fennevioJni.disconnect(response)
            if (protocolIdActive == -7) throw CardException("protocol $protocol not supported")
            if (protocolIdActive == -1) throw CardException("reader id not found")
            // Stores the id that setProtocol returned, so a "*" request reports the protocol the
            // reader actually set.
            return FennevioCard(response, protocolIdActive, ATR(atr), fennevioJni)
        } catch (e: RemoteException) {
            try {
                // A failure code here surfaces as "unable to disconnect card" in place of the ATR
                // error.
                if (fennevioJni.disconnect(response) < 0) {
                    throw CardException("unable to disconnect card")
                }
            } catch (ignored: RemoteException) {
                // remote failures while disconnecting are ignored
            }
            throw CardException("ATR not available", e)
        }
    }

    private fun internalWaitForCard(timeout: Long, present: Boolean): Boolean {
        return try {
            // A previous state of -1 and a single target state are sent for just this reader.
            val previousState = intArrayOf(-1)
            val targetState =
                intArrayOf(if (present) ReaderStates.READER_CARD_PRESENT else ReaderStates.READER_CARD_NOT_PRESENT)
            val response: IntArray? = fennevioJni.waitForChange(
                contextHandle, timeout.toInt(),
                previousState,
                targetState, arrayOf(name)
            )
            if (response == null) {
                throw CardException("internalWaitForCard: cannot get reader status")
            }
            // True only when the reported state equals the target. When waiting for presence,
            // READER_CARD_ACTIVE (1) differs from READER_CARD_PRESENT (2) and so gives false.
            response[0] == targetState[0]
        } catch (e: RemoteException) {
            throw CardException("internalWaitForCard", e)
        }
    }
}
