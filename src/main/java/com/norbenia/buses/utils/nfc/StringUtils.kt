/*
 * Builds random strings from a 62-character alphanumeric pool.
 */
package com.norbenia.buses.utils.nfc

class StringUtils {

    companion object {
        fun randomString(length: Int): String {
            var charpool = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"

            var rand = ""
            for (i in 0 until length) {
                // Math.random() is below 1, so the floored index always stays within 0..61.
                rand += charpool[(Math.floor(Math.random() * charpool.length)).toInt()]
            }
            return rand
        }
    }


}
