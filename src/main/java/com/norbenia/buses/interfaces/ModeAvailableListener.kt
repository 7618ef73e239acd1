/*
 * Single callback that turns an available mode on or off.
 */
package com.norbenia.buses.interfaces

interface ModeAvailableListener {

    fun setActiveModeAvailable(active: Boolean)

}
