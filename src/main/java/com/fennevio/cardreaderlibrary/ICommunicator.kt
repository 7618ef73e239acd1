/*
 * Declares what a card-reader communicator provides: identity and CCID descriptor, initialization,
 * claiming and releasing the USB interface, bulk transfers reporting success as Boolean, and
 * shutdown.
 */
package com.fennevio.cardreaderlibrary

import com.fennevio.cardreaderlibrary.ccid.CcidDescriptor

import java.nio.ByteBuffer

interface ICommunicator {

    val id: Int

    val type: Int

    val name: String?

    val productId: Int

    val ccidDescriptor: CcidDescriptor?

    fun initialize(): Boolean

    fun claimUsbInterface(): Boolean

    fun releaseUsbInterface()

    fun bulkOut(buffer: ByteArray?): Boolean

    fun bulkIn(buffer: ByteBuffer?, length: Int): Boolean

    fun shutdown()
}
