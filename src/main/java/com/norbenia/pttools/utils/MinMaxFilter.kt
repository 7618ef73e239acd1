/*
 * An input filter that keeps a change only when the current text with the new characters appended
 * parses as a float below mIntMax; anything else, including text that cannot be parsed, is dropped
 * by returning an empty string.
 */
package com.norbenia.pttools.utils

import android.text.InputFilter
import android.text.Spanned

/*

    Filtra el rango de datos admitidos para que no entren en un valor indicado
 */

class MinMaxFilter(
    private val mIntMin: Float = 0.0f,
    private val mIntMax: Float = 0.0f
) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        try {
            // Example with max 100: text "9" plus typed "5" gives 95 and is kept; typed "50" gives
            // 950 and is dropped.
            val input = (dest.toString() + source.toString()).toFloat()
            if (isInRange(mIntMin, mIntMax, input)) {
                return null
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return ""
    }

    private fun isInRange(a: Float, b: Float, c: Float): Boolean {
        return c < b
    }
}
