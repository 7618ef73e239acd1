/*
 * Lists smart card readers from a backend reached through IFennevioJNI and tracks each reader's
 * card state between waits. waitForChange fetches the reader names and rebuilds a map from reader
 * name to TerminalInfo, keeping entries for readers still listed. It sends each stored reader
 * state to the backend, and the states that come back set every entry's cardState. list then
 * filters readers by that stored cardState for insertion and removal, or asks each terminal
 * directly for presence. Until the first waitForChange, insertion and removal queries fall back to
 * presence queries.
 */
package android.smartcardio.fennevio

import android.os.RemoteException
import android.smartcardio.CardException
import android.smartcardio.CardTerminal
import android.smartcardio.CardTerminals
import android.smartcardio.CardTerminals.State
import android.smartcardio.ipc.IFennevioJNI
import android.util.Log

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class FennevioCardTerminals : CardTerminals {

  private var fennevioJNI: IFennevioJNI? = null
  /**
   * Set once the first waitForChange has recorded reader states; until then list has no earlier
   * states to compare against.
   */
  @Volatile
  private var isInitialized: Boolean = false
  /**
   * Each successful waitForChange swaps in a freshly built map, and a call that finds no readers
   * clears it in place.
   */
  @Volatile
  private var terminalInfoMap: MutableMap<String, TerminalInfo?> =
    HashMap()

  constructor() {
    isInitialized = false
    this.terminalInfoMap = HashMap()
  }

  constructor(fennevioJNI: IFennevioJNI) {
    isInitialized = false
    // Logs the handle still held in the shared companion field, which an earlier instance
    // established, before this instance replaces it.
    logDebug(TAG, "creating new instance, contextHandle $contextHandle")
    this.fennevioJNI = fennevioJNI
    terminalInfoMap = HashMap()
    try {
      // If the remote call fails, the error is only logged and contextHandle keeps its previous
      // value.
      contextHandle = fennevioJNI.establishContext()
      logDebug(TAG, "new contextHandle $contextHandle")
    } catch (e: RemoteException) {
      logError(TAG, e.toString())
    }
  }

  @Throws(CardException::class, RemoteException::class)
  override fun list(state: State): List<CardTerminal> {
    var state = state
    // Before the first waitForChange no cardState is recorded, so CARD_INSERTION is answered like
    // CARD_PRESENT and CARD_REMOVAL like CARD_ABSENT.
    if (!isInitialized) {
      if (state == State.CARD_INSERTION) {
        state = State.CARD_PRESENT
      } else if (state == State.CARD_REMOVAL) {
        state = State.CARD_ABSENT
      }
    }
    val readerNames = internalListReaders()
    // A failed reader listing surfaces here as CardException, while waitForChange raises
    // IllegalStateException for the same case.
    readerNames ?: throw CardException("list: cannot get reader names")
    val terminals: MutableList<CardTerminal> =
      ArrayList(readerNames.size)
    for (readerName in readerNames) {
      if (readerName == null) {
        continue
      }
      val terminal = internalGetTerminal(readerName)
      when (state) {
        State.ALL -> {
          terminals.add(terminal)
          continue
        }
        State.CARD_PRESENT, State.CARD_ABSENT -> {
          // isCardPresent is called on each terminal while filtering, so one list call asks once
          // per reader.
          val present = terminal.isCardPresent()
          if (present && state == State.CARD_PRESENT) {
            terminals.add(terminal)
          } else if (!present && state == State.CARD_ABSENT) {
            terminals.add(terminal)
          }
          continue
        }
        State.CARD_INSERTION, State.CARD_REMOVAL -> {
          // Only readers with a recorded entry can match. For example, if the last wait moved
          // reader A's state from 3 to 2, A's cardState is CARD_INSERTION, and A is returned for
          // CARD_INSERTION until the next wait.
          val info = terminalInfoMap[readerName]
          if (info != null && (info.cardState == state)
          ) {
            terminals.add(terminal)
          }
          continue
        }
        else -> continue
      }
    }
    return Collections.unmodifiableList(terminals)
  }

  @Throws(CardException::class)
  override fun waitForChange(timeout: Long): Boolean {
    require(timeout >= 0) { "waitForChange: timeout must not be negative" }

    val readerNames = internalListReaders()
    // With no readers, stored states are dropped, so a reader that reappears starts from a fresh
    // FennevioTerminalInfo.
    if (readerNames == null || readerNames.isEmpty()) {
      terminalInfoMap.clear()
      throw IllegalStateException("waitForChange: no card terminals available")
    }
    // The first call makes a wait with timeout 1 to record every reader's current state and
    // ignores its result. A card already inserted then reads as CARD_PRESENT after the real wait
    // below instead of as an insertion.
    if (!isInitialized) {
      val changedMap: MutableMap<String, TerminalInfo?> =
        createTerminalInfoMap(readerNames)
      internalWaitForChange(1, changedMap)
      this.terminalInfoMap = changedMap
      isInitialized = true
    }
    // Built from the map just stored, so each reader's last returned state is the one sent to the
    // backend.
    val changedMap: MutableMap<String, TerminalInfo?> =
      createTerminalInfoMap(readerNames)
    // If the wait throws, terminalInfoMap is left as it was.
    val retVal = internalWaitForChange(timeout, changedMap)
    this.terminalInfoMap = changedMap
    return retVal
  }

  /**
   * Returns null when the remote call fails. This needs an instance built with an IFennevioJNI,
   * because the no-argument constructor leaves it null.
   */
  private fun internalListReaders(): Array<String>? {
    var readerNames: Array<String>? = null
    try {
      readerNames = fennevioJNI!!.listReaders(contextHandle)
    } catch (e: RemoteException) {
      logError("internalListReaders",  "failed to get list $e")
    }
    return readerNames
  }

  private fun internalGetTerminal(name: String): CardTerminal {
    // Each call builds a new FennevioCardTerminal under a lock on the class object, so terminals
    // are not cached between list calls.
    synchronized(FennevioCardTerminals::class.java) {
      return FennevioCardTerminal(contextHandle, name, fennevioJNI!!)
    }
  }

  @Throws(CardException::class)
  private fun internalWaitForChange(timeout: Long, infoMap: MutableMap<String, TerminalInfo?>): Boolean {
    var closed = false
    try {
      val readerNames = infoMap.keys.toTypedArray()
      val states = IntArray(readerNames.size)
      for (i in readerNames.indices) {
        // A reader new since the last wait gets a FennevioTerminalInfo, and its starting
        // readerState 3 is what is sent for it.
        var info = infoMap[readerNames[i]] as FennevioTerminalInfo?
        if (info == null) {
          info = FennevioTerminalInfo()
          infoMap[readerNames[i]] = info
        }
        states[i] = info.readerState
      }
      val readerStates = fennevioJNI!!.waitForChange(
        contextHandle,
        timeout.toInt(),
        states,
        null,
        readerNames
      )
      // A null result becomes CardException, and RemoteException is wrapped the same way below.
      readerStates ?: throw CardException("internalWaitForChange: cannot get reader status")
      // Returns true if any reader's state differs from the one sent. Every reader is updated, so
      // an unchanged one reports CARD_PRESENT or CARD_ABSENT, not its last insertion or removal.
      for (i in readerNames.indices) {
        val info = infoMap[readerNames[i]] as FennevioTerminalInfo?
        if (states[i] != readerStates[i]) {
          closed = true
        }
        info!!.updateReaderState(readerStates[i])
      }
    } catch (e: RemoteException) {
      throw CardException("internalWaitForChange", e)
    }
    return closed
  }

  private fun createTerminalInfoMap(readerNames: Array<String>): MutableMap<String, TerminalInfo?> {
    val infoMap: MutableMap<String, TerminalInfo?> =
      HashMap(readerNames.size)
    for (reader in readerNames) {
      if (reader == null) {
        continue
      }
      // Keeps the entry of each reader still listed and drops readers no longer listed. For
      // example, stored {A, B} with names [A, C] gives {A: old info, C: null}, and
      // internalWaitForChange fills C later.
      infoMap[reader] = this.terminalInfoMap[reader]
    }
    return infoMap
  }

  private fun logDebug(function: String, message: String) {
    Log.d(TAG, "[${Thread.currentThread().id}] $function $message")
  }

  private fun logError(function: String, message: String) {
    Log.e(TAG, "[${Thread.currentThread().id}] $function $message")
  }

  companion object {

    private const val TAG = "FennevioCardTerminals"


    /**
     * Held in the companion object, so all instances share it. Each instance built with an
     * IFennevioJNI overwrites it.
     */
    private var contextHandle: Long = 0
  }

  private class FennevioTerminalInfo : TerminalInfo() {

    var readerState: Int = 3
      private set

    // Reader state 2 means a card is present in the reader.
    fun updateReaderState(newState: Int) {
      // For example, readerState 3 with newState 2 gives before false and now true, so
      // CARD_INSERTION. A following update from 2 to 2 gives CARD_PRESENT.
      val before = readerState == 2
      val now = newState == 2
      cardState = if (before != now) {
        if (now) {
          State.CARD_INSERTION
        } else {
          State.CARD_REMOVAL
        }
      } else {
        if (now) {
          State.CARD_PRESENT
        } else {
          State.CARD_ABSENT
        }
      }
      readerState = newState
    }
  }

  /**
   * Only subclasses can set cardState; the default CARD_ABSENT holds until the first update.
   */
  abstract class TerminalInfo {

    var cardState: State = State.CARD_ABSENT
      protected set
  }
}
