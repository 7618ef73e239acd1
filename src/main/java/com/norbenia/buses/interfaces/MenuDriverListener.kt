/*
 * Callback contract for a driver menu that opens validation, reservation, passenger and emergency
 * alert screens, or launches a given Intent.
 */
package com.norbenia.buses.interfaces

import android.content.Intent

interface MenuDriverListener {

    fun onBack()

    fun onShowOfflineValidations()

    fun onShowAllValidations()

    fun onShowReservations()

    fun onShowReleaseReservations()

    fun onShowPassengers()

    fun onShowAlertsEmergency()

    fun onStartIntent(intent: Intent)

}
