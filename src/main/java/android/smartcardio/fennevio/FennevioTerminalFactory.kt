package android.smartcardio.fennevio

import android.smartcardio.CardTerminals
import android.smartcardio.TerminalFactorySpi
import android.smartcardio.ipc.IFennevioJNI

/**
 * Implements the Android Smart Card Provider
 */
class FennevioTerminalFactory : TerminalFactorySpi() {

  /**
   * Obtains a CardTerminals.
   */
  override fun engineTerminals(): CardTerminals? {
   // Always returns null. A working CardTerminals needs the overload that takes an IFennevioJNI.
   return null
  }

  /**
   * Obtains a CardTerminals from the backend service IPC interface.
   */
  fun engineTerminals(fennevioJNI: IFennevioJNI?): CardTerminals {
    // A null argument throws NullPointerException here.
    return FennevioCardTerminals(fennevioJNI!!)
  }
}
