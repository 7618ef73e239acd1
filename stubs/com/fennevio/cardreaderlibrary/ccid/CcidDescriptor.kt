// Stand-in for com.fennevio.cardreaderlibrary.ccid.CcidDescriptor of the absent card-reader library: the USB CCID
// class descriptor (type 0x21, 54 bytes) of a reader.
package com.fennevio.cardreaderlibrary.ccid

/**
 * Needs length 54, type 0x21, then reads five little-endian fields; bytes 10 01 at offset 2 give
 * bcdCCID 0110.
 */
class CcidDescriptor {
    private var bcdCcid = 0
    private var maxSlotIndex = 0
    private var protocols = 0
    private var features = 0
    private var maxMessageLength = 0

    fun parseRawDescriptor(buffer: ByteArray, start: Int): Boolean {
        if (start < 0 || start + 54 > buffer.size) return false
        if (buffer[start].toInt() and 0xFF != 54 || buffer[start + 1].toInt() != 0x21) return false
        fun le(offset: Int, size: Int) = (0 until size).fold(0) { v, i -> v or ((buffer[start + offset + i].toInt() and 0xFF) shl (8 * i)) }
        bcdCcid = le(2, 2)
        maxSlotIndex = le(4, 1)
        protocols = le(6, 4)
        features = le(40, 4)
        maxMessageLength = le(44, 4)
        return true
    }

    override fun toString() = "CcidDescriptor(bcdCCID=%04X, maxSlotIndex=%d, protocols=%X, features=%08X, maxMessageLength=%d)"
        .format(bcdCcid, maxSlotIndex, protocols, features, maxMessageLength)
}
