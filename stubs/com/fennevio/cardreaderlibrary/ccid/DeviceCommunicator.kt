// Stand-in for com.fennevio.cardreaderlibrary.ccid.DeviceCommunicator of the absent card-reader library (the CCID link
// to one USB reader): a reader that holds the card a run puts on it and answers its APDUs with what the run fed.
package com.fennevio.cardreaderlibrary.ccid

class DeviceCommunicator(val deviceId: Int, val deviceName: String) {
    val deviceType = 1
    val isActive = true
    val ccidDescriptorString: String? = null
    private val handles = mutableSetOf<Int>()
    @Volatile var atr: ByteArray? = null
        private set
    @Volatile private var answers: Map<String, ByteArray> = emptyMap()

    /** A run puts a card on the reader: its ATR and its answer to each command APDU (upper-case hex). */
    fun insertCard(atr: ByteArray, answers: Map<String, ByteArray>) {
        this.answers = answers
        this.atr = atr
    }

    fun removeCard() {
        atr = null
        answers = emptyMap()
    }

    /** The card's answer; a command it was not given an answer for gets "instruction not supported" (6D00). */
    fun transmit(command: ByteArray): ByteArray? {
        if (atr == null) return null
        return answers[command.joinToString("") { "%02X".format(it) }] ?: byteArrayOf(0x6D, 0x00)
    }

    fun addCardHandle(handle: Int) = synchronized(handles) { handles.add(handle) }

    fun removeCardHandle(handle: Int) = synchronized(handles) { handles.remove(handle) }

    fun containsCardHandle(handle: Int) = synchronized(handles) { handle in handles }

    fun cardHandles() = synchronized(handles) { handles.size }
}
