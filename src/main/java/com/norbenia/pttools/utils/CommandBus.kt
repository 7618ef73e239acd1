/*
 * Broadcasts UiCommand values from any caller to every current collector of events.
 */
package com.norbenia.pttools.utils

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object CommandBus {
    private val _events = MutableSharedFlow<UiCommand>(extraBufferCapacity = 64)
    val events: SharedFlow<UiCommand> = _events

    fun send(cmd: UiCommand) {
        // The result is ignored, so a command is dropped when the 64-slot buffer is full.
        _events.tryEmit(cmd)
    }
}
