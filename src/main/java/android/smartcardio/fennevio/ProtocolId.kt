/*
 * Maps a protocol name string to its integer identifier. "*" selects any protocol, and every other
 * unlisted string throws IllegalArgumentException.
 */
package android.smartcardio.fennevio

@Suppress("SpellCheckingInspection")
object ProtocolId {

  /**
   * Protocol identifiers
   */
  private const val SCARD_PROTOCOL_UNDEFINED: Int = 0x0000
  private const val SCARD_PROTOCOL_T0: Int = 0x0001 /* T=0 is the active protocol. */
  private const val SCARD_PROTOCOL_T1: Int = 0x0002 /* T=1 is the active protocol. */
  private const val SCARD_PROTOCOL_ANY: Int = 0x0003 /* Any protocol. */

  @JvmStatic
  fun getProtocolId(protocol: String): Int {
    // Matching is exact and case-sensitive, so "t=0" throws.
    return when (protocol) {
      "*" -> SCARD_PROTOCOL_ANY
      "UNDEFINED" -> SCARD_PROTOCOL_UNDEFINED
      "T=0" -> SCARD_PROTOCOL_T0
      "T=1" -> SCARD_PROTOCOL_T1
      else -> {
        throw IllegalArgumentException("protocol $protocol invalid or not supported")
      }
    }
  }
}
