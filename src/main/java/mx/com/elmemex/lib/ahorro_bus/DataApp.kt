/*
 * Mutable holder for a balance, a size and read and write byte buffers, all starting empty.
 */
package mx.com.elmemex.lib.ahorro_bus

class DataApp() {
    var eWalletBalance = 0f
    var sizeData = 0
    var readData: ByteArray = byteArrayOf()
    var writeData: ByteArray = byteArrayOf()
}
