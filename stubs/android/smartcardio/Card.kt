// Stand-in for android.smartcardio.Card of the absent card-reader library API (Kotlin, as FennevioCard overrides vals).
package android.smartcardio

abstract class Card {
    abstract val aTR: ATR
    abstract val protocol: String
    abstract val basicChannel: CardChannel

    abstract fun openLogicalChannel(): CardChannel
    abstract fun beginExclusive()
    abstract fun endExclusive()
    abstract fun transmitControlCommand(controlCode: Int, command: ByteArray): ByteArray
    abstract fun disconnect(reset: Boolean)
}
