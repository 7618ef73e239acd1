/*
 * Declares the backend calls used for smart card access, and each of them can fail with
 * RemoteException. establishContext supplies the Long that FennevioCardTerminals passes back as
 * contextId to listReaders and waitForChange.
 */
package android.smartcardio.ipc

import android.os.RemoteException

interface IFennevioJNI {

  @Throws(RemoteException::class)
  fun establishContext(): Long

  /**
   * Null means the reader list could not be obtained. FennevioCardTerminals treats this as a
   * failure.
   */
  @Throws(RemoteException::class)
  fun listReaders(contextId: Long): Array<String>?

  @Throws(RemoteException::class)
  fun connect(contextId: Long, readerName: String?, shareMode: Int): Long

  @Throws(RemoteException::class)
  fun disconnect(cardId: Long): Int

  @Throws(RemoteException::class)
  fun isCardPresent(readerNames: Array<String>): Boolean

  /**
   * FennevioCardTerminals reads the result by index, one state for each name in readerNames, and
   * treats null as a failure.
   */
  @Throws(RemoteException::class)
  fun waitForChange(
    contextId: Long, timeout: Int,
    currentStates: IntArray?, expectedStates: IntArray?,
    readerNames: Array<String>
  ): IntArray?

  @Throws(RemoteException::class)
  fun powerOn(cardId: Long): ByteArray?

  @Throws(RemoteException::class)
  fun setProtocol(cardId: Long, preferredProtocol: Int): Int

  @Throws(RemoteException::class)
  fun control(
    cardId: Long, controlCode: Int,
    sendBuffer: ByteArray?
  ): ByteArray?

  @Throws(RemoteException::class)
  fun transmit(
    cardId: Long, protocol: Int,
    command: ByteArray?
  ): ByteArray?

  @Throws(RemoteException::class)
  fun beginTransaction(cardId: Long): Boolean

  @Throws(RemoteException::class)
  fun endTransaction(cardId: Long): Boolean
}
