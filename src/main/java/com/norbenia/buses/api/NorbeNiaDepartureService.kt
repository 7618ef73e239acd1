/*
 * Uses the same client setup as the community service, but its requests carry the token stored
 * under DEPARTURE_AT, and the instance is built on first access of api.
 */
package com.norbenia.buses.api

/**
 * Holds the old generation's Rx [NorbeNiaAPI] for the running departure's calls: each request carries the token stored
 * under "DEPARTURE_AT" in the app's store_key preferences.
 */
class NorbeNiaDepartureService private constructor() {

    companion object {
        @JvmField
        val INSTANCE = NorbeNiaDepartureService()

        fun getINSTANCE(): NorbeNiaDepartureService = INSTANCE
    }

    val api: NorbeNiaAPI by lazy { apiWithStoredToken("DEPARTURE_AT") }
}
