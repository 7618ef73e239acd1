/*
 * Card for a reader connected in direct share mode with no card power-on. Only control commands
 * reach the reader; each other member throws, and protocol always reports UNDEFINED.
 */
package android.smartcardio.fennevio

import android.os.RemoteException
import android.smartcardio.ATR
import android.smartcardio.Card
import android.smartcardio.CardChannel
import android.smartcardio.CardException
import android.smartcardio.ipc.IFennevioJNI

class FennevioCardNone(private val cardHandle: Long,private val fennevioJni: IFennevioJNI) : Card() {
    override val aTR: ATR
        get() {
            // A plain Exception, not CardException, so handlers that catch only CardException do
            // not catch it.
            throw Exception("Unavailable for None Card")
        }
    override val basicChannel: CardChannel
        get() {
            throw Exception("Unavailable for None Card")
        }
    override val protocol: String
        get() {
            return "UNDEFINED"
        }

    override fun beginExclusive() {
        throw Exception("Unavailable for None Card")
    }

    override fun disconnect(reset: Boolean) {
        throw Exception("Unavailable for None Card")
    }

    override fun endExclusive() {
        throw Exception("Unavailable for None Card")
    }

    override fun openLogicalChannel(): CardChannel {
        throw Exception("Unavailable for None Card")
    }

    /**
     * No connected check and no synchronization. Failures are wrapped as in FennevioCard.
     */
    override fun transmitControlCommand(controlCode: Int, command: ByteArray): ByteArray {
        try {
            val response = fennevioJni.control(cardHandle, controlCode, command)
                ?: throw CardException("Control command: got no response")
            return response
        } catch (e: RemoteException) {
            throw CardException("Control command failed", e)
        }
    }
}
