/*
 * Reader state codes; internalWaitForCard waits on the present and not-present values.
 */
package android.smartcardio.constants

object ReaderStates {
    const val READER_CARD_ACTIVE: Int = 1

    const val READER_CARD_PRESENT: Int = 2

    const val READER_CARD_NOT_PRESENT: Int = 3
}
