/*
 * Callback for reader data delivered as text; as a fun interface, a lambda can implement it.
 */
package com.norbenia.pttools.interfaces

fun interface OnSerialListener {
    fun getReaderData(text: String)
}
