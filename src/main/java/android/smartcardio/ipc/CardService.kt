/*
 * Binds to the backend card service as soon as it is constructed and hands out a TerminalFactory
 * wired to the backend's IBackendIPC interface. Binding is asynchronous: isAvailable records only
 * whether bindService accepted the request. cardService is set later by the connection callback
 * and cleared on disconnect, and each event is also forwarded to an optional client listener.
 * getTerminalFactory therefore throws when binding failed or the service was released, and returns
 * null until the connection callback has run.
 */
package android.smartcardio.ipc

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.smartcardio.TerminalFactory

import com.fennevio.cardreaderlibrary.BackendService

import timber.log.Timber

class CardService(
  private val activityContext: Context,
  private val clientServiceConnectionListener: ServiceConnection?
) : ICardService {

  private var cardService: IBackendIPC? = null
  private val cardConnection: ServiceConnection
  private val serviceIntent: Intent = Intent(activityContext, BackendService::class.java)
  private var isAvailable = false

  companion object {
    private const val BACKEND_IPC_INTENT_ACTION =
      "com.fennevio.cardreaderlibrary.backendipc"
    private const val BACKEND_SERVICE_CANONICAL_NAME =
      "com.fennevio.cardreaderlibrary.BackendService"
  }

  init {
    this.cardConnection = CardServiceConnection()
    serviceIntent.action = BACKEND_IPC_INTENT_ACTION
    bindToService()
  }

  override fun bindToService() {
    Timber.d("bindService will be done with intent: $serviceIntent")
    // BIND_AUTO_CREATE starts the service if it is not running, and BIND_WAIVE_PRIORITY keeps this
    // binding from raising the service's process priority to match this client's.
    isAvailable = activityContext.bindService(
      serviceIntent, cardConnection,
      Context.BIND_AUTO_CREATE or Context.BIND_WAIVE_PRIORITY
    )
    if (isAvailable) {
      Timber.d(
        "Bound to Service. Action: " + BACKEND_IPC_INTENT_ACTION + ", service name: " + BACKEND_SERVICE_CANONICAL_NAME
      )
    } else {
      Timber.e(
        "Unable to bind to Service. Action: " + BACKEND_IPC_INTENT_ACTION + ", service name: " + BACKEND_SERVICE_CANONICAL_NAME
      )
    }
  }

  override fun releaseService() {
    isAvailable = false
    // Unbinding from service
    activityContext.unbindService(cardConnection)
    // Unbinding does not trigger onServiceDisconnected, so cardService stays set, and only the
    // cleared isAvailable makes getTerminalFactory throw after release.
    activityContext.stopService(serviceIntent)
  }

  @Throws(Exception::class)
  override fun getTerminalFactory(): TerminalFactory? {
    if (!isAvailable) {
      throw Exception("No connection to Acme Card Service")
    }
    if (cardService == null) {
      Timber.w("Can't get terminalFactory when cardService is null")
      return null
    }
    // Each call hands the factory from getDefault the backend interface that is current at that
    // moment.
    val terminalFactory: TerminalFactory = TerminalFactory.getDefault()!!
    terminalFactory.setCardService(cardService!!)
    return terminalFactory
  }

  private inner class CardServiceConnection : ServiceConnection {

    override fun onServiceConnected(className: ComponentName, serviceBinder: IBinder) {
      cardService = IBackendIPC.Stub.asInterface(serviceBinder)

      clientServiceConnectionListener?.onServiceConnected(className, serviceBinder)

      Timber.d("Card Service connected")
    }

    override fun onServiceDisconnected(className: ComponentName) {
      cardService = null

      clientServiceConnectionListener?.onServiceDisconnected(className)

      Timber.d("Card Service disconnected")
    }
  }
}
