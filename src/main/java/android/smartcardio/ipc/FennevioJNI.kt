/*
 * Adapts IFennevioJNI to the backend IBackendIPC binder interface by forwarding each call to the
 * matching SCard method and letting RemoteException from the remote side propagate. Only transmit
 * adds logic of its own, and instances are made through getInstance.
 */
package android.smartcardio.ipc

import android.os.RemoteException

class FennevioJNI private constructor(private val service: IBackendIPC) :
  IFennevioJNI {
  @Throws(RemoteException::class)
  override fun establishContext(): Long {
      return service.SCardEstablishContext()
  }

  @Throws(RemoteException::class)
  override fun listReaders(contextId: Long): Array<String>? =
    service.SCardListReaders(contextId)

  @Throws(RemoteException::class)
  override fun connect(
    contextId: Long, readerName: String?,
    shareMode: Int
  ): Long {
    return service.SCardConnect(
      contextId,
      readerName, shareMode
    )
  }

  @Throws(RemoteException::class)
  override fun disconnect(cardId: Long): Int {
    return service.SCardDisconnect(cardId)
  }

  @Throws(RemoteException::class)
  override fun isCardPresent(readerNames: Array<String>): Boolean =
    service.SCardIsCardPresent(readerNames)


  @Throws(RemoteException::class)
  override fun waitForChange(
    contextId: Long, timeout: Int,
    currentStates: IntArray?, expectedStates: IntArray?,
    readerNames: Array<String>
  ): IntArray? {
    // The backend method takes reader names before the state arrays, so the arguments are
    // reordered here.
    return service.SCardWaitForChange(
      contextId, timeout, readerNames,
      currentStates, expectedStates
    )
  }

  @Throws(RemoteException::class)
  override fun powerOn(cardId: Long): ByteArray? =
    service.SCardPowerOn(cardId)


  @Throws(RemoteException::class)
  override fun setProtocol(cardId: Long, preferredProtocol: Int): Int =
    service.SCardSetProtocol(cardId, preferredProtocol)


  @Throws(RemoteException::class)
  override fun control(
    cardId: Long, controlCode: Int,
    sendBuffer: ByteArray?
  ): ByteArray? {
    return service.SCardControl(cardId, controlCode, sendBuffer)
  }

  @Throws(RemoteException::class)
  override fun transmit(
    cardId: Long, protocol: Int,
    command: ByteArray?
  ): ByteArray? {
    // A null command returns null without a remote call; otherwise the whole array is sent, as
    // offset 0 and length command.size.
    if (command == null) {
      return null
    }
    return service.SCardTransmit(
      cardId, protocol, command, 0,
      command.size
    )
  }

  @Throws(RemoteException::class)
  override fun beginTransaction(cardId: Long): Boolean =
    service.SCardBeginTransaction(cardId)


  @Throws(RemoteException::class)
  override fun endTransaction(cardId: Long): Boolean =
    service.SCardEndTransaction(cardId)

  companion object {
    private var jni: IFennevioJNI? =
      null

    // Each call builds a new adapter and overwrites the stored one, so getInstance never returns
    // an earlier instance.
    fun getInstance(service: IBackendIPC): IFennevioJNI? {
      jni =
        FennevioJNI(service)
      return jni
    }
  }
}
