/*
 * Closed set of UI commands: flexible refresh, or opening a departure.
 */
package com.norbenia.pttools.utils

sealed interface UiCommand {
    data class RefreshFlexible(val localData: Boolean = false) : UiCommand
    data class OpenDeparture(val id: String) : UiCommand
}
