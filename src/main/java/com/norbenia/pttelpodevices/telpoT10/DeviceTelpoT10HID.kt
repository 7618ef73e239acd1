/*
 * Watches smart card terminals through a card service and reports the UID of each newly inserted
 * card to the listener. open() creates the CardService with serviceConnection, whose callbacks set
 * isServiceConnected and fill availableCardTerminals. initCheck() starts a coroutine on
 * Dispatchers.IO that polls every terminal every USB_SLEEP_MILLIS. When a card appears on a
 * terminal, it is read, reported and disconnected, and the loop then blocks until that card
 * leaves. stopCheck() cancels the loop and releases the service, clearing the shared lists and
 * maps that both the callbacks and the loop use.
 */
package com.norbenia.pttelpodevices.telpoT10

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.smartcardio.Card
import android.smartcardio.CardException
import android.smartcardio.CardTerminal
import android.smartcardio.CommandAPDU
import android.smartcardio.ipc.CardService
import android.smartcardio.ipc.ICardService
import android.util.Log

import com.norbenia.pttelpodevices.interfaces.DeviceTelpoListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DeviceTelpoT10HID(
    private val context: Context,
    private val listener: DeviceTelpoListener,
) {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var checkingJob: Job? = null
    private var cardService: ICardService? = null
    private var isServiceConnected = false
    private val availableCardTerminals = mutableListOf<CardTerminal>()
    /**
     * Keyed by terminal name; true means a card was already seen there, so each insertion is
     * reported once.
     */
    private val terminalCardState = mutableMapOf<String, Boolean>()

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            isServiceConnected = true
            availableCardTerminals.clear()
            // Terminals are listed again on every connect, replacing any earlier list.
            availableCardTerminals.addAll(getAvailableCardTerminals())
            Log.d(TAG, "onServiceConnected: ${availableCardTerminals.size}")
        }

        override fun onServiceDisconnected(name: ComponentName) {
            isServiceConnected = false
            availableCardTerminals.clear()
            Log.d(TAG, "onServiceDisconnected")
        }
    }

    fun open() {
        // Returns early when already connected, and creates a CardService only when none exists,
        // so repeated calls create no second service.
        if (isServiceConnected) return
        if (cardService == null)
            cardService = CardService(
                context,
                serviceConnection
            )
        Log.d(TAG, "Binding CardService...")
    }

    fun initCheck() {
        // stopCheck unbinds the service, so a check after it binds again.
        open()
        // Prevents a second polling loop while one is running.
        if (checkingJob?.isActive == true) return
        Log.d(TAG, "initCheck started")
        checkingJob = scope.launch {
            while (isActive) {
                // The delay comes first, so the first check runs USB_SLEEP_MILLIS after the start.
                delay(USB_SLEEP_MILLIS)
                checkForCards()
            }
        }
    }

    fun stopCheck() {
        Log.d(TAG, "stopCheck")
        checkingJob?.cancel()
        checkingJob = null
        unbindCardService()
    }

    private fun checkForCards() {
        if (!isServiceConnected || cardService == null) return

        // Retries listing terminals when none were found when the service connected.
        if (availableCardTerminals.isEmpty()) {
            availableCardTerminals.addAll(getAvailableCardTerminals())
        }

        // Iterates over a copy, so clearing the list in a callback during this pass does not
        // change the list being walked.
        for (terminal in availableCardTerminals.toList()) {
            val name = terminal.name

            // An exception counts as no card. On a terminal marked present, that records a
            // removal.
            val cardPresent = try {
                terminal.isCardPresent
            } catch (e: Throwable) {
                false
            }

            val wasPresent = terminalCardState[name] == true

            // Edge detection: true now and false before means a new card. Absent now and true
            // before means the card was removed. Unchanged states do nothing.
            if (cardPresent && !wasPresent) {
                // Nueva tarjeta detectada
                terminalCardState[name] = true
                // Blocks this coroutine until the card is removed, so other terminals are not
                // polled meanwhile.
                readCard(terminal)
            } else if (!cardPresent && wasPresent) {
                // Tarjeta removida
                terminalCardState[name] = false
                Log.i(TAG, "Card removed from terminal $name")
            }
        }
    }

    private fun readCard(reader: CardTerminal) {
        try {
            var card: Card? = null
            try {
                card = reader.connect("*")
            } catch (e: Throwable) {
                // ignore
            }

            if (card == null) {
                Log.w(TAG, "No se pudo obtener la tarjeta")
                return
            }

            try {
                val uidHid = getUid(card, GET_UID_COMMAND_HID)
                val uid = getUid(card, GET_UID_COMMAND)
                // Sends the same command again, but keeps the raw response with its status bytes
                // for processApdu.
                val id = sendAPDU(card, GET_UID_COMMAND_HID)
                val idHex = id?.toHex() ?: ""
                val apdu = processApdu(idHex)

                Log.d(TAG, "uid=$uid uidHid=$uidHid id=$idHex apdu=$apdu atr=${card.aTR.bytes.toHex()}")

                // Priority is apdu, then uid, then uidHid. For example, an id of "1234569000"
                // gives the apdu "123456", which wins even if uid is not empty.
                val finalUid = when {
                    apdu.isNotEmpty() -> apdu
                    uid.isNotEmpty() -> uid
                    else -> uidHid
                }

                if (finalUid.isNotEmpty()) {
                    listener.onGetCardUIDTelpo(finalUid)
                }
            } finally {
                try {
                    // Runs before the wait below, so the card is disconnected while it still sits
                    // on the reader.
                    card.disconnect(true)
                } catch (e: Throwable) { /* ignore */
                }
            }

            // After a removal, terminalCardState still holds true, so the next poll logs the
            // removal and clears the flag.
            waitUntilCardRemoved(reader)
        } catch (e: Exception) {
            Log.e(TAG, "Error reading card: ${e.message}")
        }
    }

    private fun unbindCardService() {
        Log.d(TAG, "unbindCardService")
        cardService?.releaseService()
        cardService = null
        isServiceConnected = false
        availableCardTerminals.clear()
        // Clearing the flags means a card left on the reader is reported again after rebinding.
        terminalCardState.clear()
    }

    private fun getAvailableCardTerminals(): List<CardTerminal> {
        return try {
            val terminalFactory = cardService?.getTerminalFactory()
            val terminals = terminalFactory?.terminals()
            terminals?.list() ?: emptyList()
        } catch (e: Throwable) {
            Log.e(TAG, "Error getting terminals: ${e.message}")
            emptyList()
        }
    }

    private fun sendAPDU(card: Card, request: String): ByteArray? {
        return try {
            val apdu = CommandAPDU(hexToBytes(request))
            val response = card.basicChannel.transmit(apdu)
            response.bytes
        } catch (e: CardException) {
            Log.e(TAG, "sendAPDU: ${e.message}")
            null
        }
    }

    private fun getUid(card: Card, command: String): String {
        val response = sendAPDU(card, command) ?: return ""
        // A 6-byte response gives 8 hex characters. A response shorter than 2 bytes gives "".
        return if (response.size >= 2) {
            // eliminamos últimos 2 bytes (SW1 SW2)
            val trimmed = response.copyOf(response.size - 2)
            trimmed.toHex()
        } else ""
    }

    private fun processApdu(hex: String): String {
        val upper = hex.uppercase()
        return when {
            // The longer suffix is checked first. For example, "11220A9000" gives "1122", while
            // the "9000" branch alone would leave "11220A".
            upper.endsWith("0A9000") -> upper.dropLast(6)
            upper.endsWith("9000") -> upper.dropLast(4)
            else -> ""
        }
    }

    /** Espera hasta que la tarjeta sea removida */
    private fun waitUntilCardRemoved(reader: CardTerminal) {
        while (true) {
            try {
                // Returns false after each CARD_ABSENT_MILLIS window while the card stays, so the
                // loop waits with no limit. An exception ends the wait.
                val removed = reader.waitForCardAbsent(CARD_ABSENT_MILLIS)
                if (removed) break
            } catch (e: Exception) {
                Log.e(TAG, "Error waiting card removed: ${e.message}")
                break
            }
        }
    }

    /**
     * Each byte becomes two uppercase digits. Negative bytes are formatted unsigned, so -1 becomes
     * "FF".
     */
    private fun ByteArray.toHex(): String = joinToString("") { "%02X".format(it) }

    private fun hexToBytes(hex: String): ByteArray {
        val len = hex.length
        val data = ByteArray(len / 2)
        // Reads two characters per byte, so "FFCA000000" gives 5 bytes. A final odd character is
        // dropped.
        for (i in 0 until len / 2) {
            val hexByte = hex.substring(i * 2, i * 2 + 2)
            data[i] = hexByte.toInt(16).toByte()
        }
        return data
    }

    companion object {
        private const val TAG = "DeviceTelpoT10HID"
        private const val USB_SLEEP_MILLIS = 800L
        private const val CARD_ABSENT_MILLIS = 100L
        const val GET_UID_COMMAND = "FFCA000000"
        const val GET_UID_COMMAND_HID = "FF680D0000"
    }
}
