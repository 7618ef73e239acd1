/*
 * Top-level entry point that only delegates to the fragment's start().
 */
package com.norbenia.buses.ui.view.fragments

fun startTrip(fragment: TripDescriptionFragment) {
    fragment.start()
}
