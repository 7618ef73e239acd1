/*
 * Callback that passes reader data, as a string, to whoever implements it.
 */
package com.norbenia.buses.interfaces

interface OnSerialListener {
    fun getReaderData(readerData: String)
}
