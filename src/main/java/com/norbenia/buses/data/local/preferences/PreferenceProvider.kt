/*
 * Reads and writes app settings in a private SharedPreferences file whose name comes from a string
 * resource, all through a companion so callers need no instance. The text-to-speech flag is stored
 * as an Int and converted by the private Int/Boolean helpers, while the two time values are stored
 * as strings and parsed to Long on each read.
 */
package com.norbenia.buses.data.local.preferences

import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.buses.R
import java.util.Date

class PreferenceProvider {
    companion object {
        private val context = NorbeNiaBusesApplication.instance.applicationContext
        private val storeKey = context.getString(R.string.store_key)
        private val storage = context.getSharedPreferences(storeKey, 0)

        val usesTextToSpeech: Boolean
            get() = storage.getInt("usesTextToSpeech", 0).toBoolean()

        // Toggles the stored flag and returns the new value
        fun setUsesTextToSpeech(): Boolean {
            // Reading with default 2 makes a missing key count as false (2 is not 1), so the first
            // toggle stores 1 and returns true.
            val usesTextToSpeech = storage.getInt("usesTextToSpeech", 2).toBoolean()
            storage.edit().putInt("usesTextToSpeech", (!usesTextToSpeech).toInt()).apply()
            return !usesTextToSpeech
        }

        val community: String
            get() = storage.getString("communityId", "").toString()

        val timeLocal: Long
            get() = storage.getString("TIME_LOCAL", Date().time.toString())?.toLong() ?: 0

        val timeServer: Long
            get() = storage.getString("TIME_SERVER", Date().time.toString())?.toLong() ?: 0


        private fun Int.toBoolean() = this == 1

        private fun Boolean.toInt() = if (this) 1 else 0

    }


}
