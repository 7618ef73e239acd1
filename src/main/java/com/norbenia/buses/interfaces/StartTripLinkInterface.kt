/*
 * Two callbacks: one starts a trip and the other requests permissions.
 */
package com.norbenia.buses.interfaces

interface StartTripLinkInterface {

    fun onStartTrip()

    fun onRequestPermissions()

}
