/*
 * Lambda that logs the given Location at debug level under tag AR-DEV.
 */
package com.norbenia.buses.activities

import android.location.Location
import android.util.Log

val TripLocationLogger = { location: Location -> Log.d("AR-DEV", "location $location") }
