package android.smartcardio.ipc

import android.smartcardio.TerminalFactory

/**
 * Bind first, fetch the factory once connected, and release when done.
 */
interface ICardService {
  /**
   * Binds the backendService
   */
  fun bindToService()

  /**
   * Release the service
   */
  fun releaseService()

  /**
   * Get terminal factory will be used for getting card terminals
   * @return TerminalFactory
   */
   @Throws(Exception::class)
   fun getTerminalFactory(): TerminalFactory?
}
