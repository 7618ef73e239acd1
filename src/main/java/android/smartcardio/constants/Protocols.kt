package android.smartcardio.constants

/**
 * Protocol ids passed to fennevioJni. FennevioCard.protocol maps 0, 1 and 2 to names.
 */
object Protocols {
    const val PROTOCOL_UNDEFINED: Int = 0

    const val PROTOCOL_T0: Int = 1

    const val PROTOCOL_T1: Int = 2
}
