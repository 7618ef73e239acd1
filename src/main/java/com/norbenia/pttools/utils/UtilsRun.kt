/*
 * Formats and validates identifiers whose last character is a modulo 11 check character, after
 * stripping dots and dashes.
 */
package com.norbenia.pttools.utils

object UtilsRun {

    /**
     * Groups the body in threes from the right, so "123456785" becomes "12.345.678-5". The length
     * test counts separators too, and input under five characters returns an empty string.
     */
    fun format(text: String): String {
        if (text.length < 5) return ""
        val clean = text.replace("[.-]".toRegex(), "")
        val dv = clean.last()
        val body = clean.dropLast(1)
        val builder = StringBuilder("-$dv")
        var countDots = 0
        for (i in body.length - 1 downTo 0) {
            builder.insert(0, body[i])
            countDots++
            if (countDots == 3 && i != 0) {
                builder.insert(0, ".")
                countDots = 0
            }
        }
        return builder.toString()
    }

    private fun verify(rut: String): Boolean {
        if (rut.length <= 1) return false
        var flag = false
        val clean = rut.replace( "[.-]".toRegex(), "")
        val run = clean.dropLast(1)
        val dv = clean.lastOrNull()?.uppercaseChar()
        if (run.toLongOrNull() != null &&  getDV(run.toLong()) == dv) {
            flag = true
        }
        return flag
    }

    // Modulo 11 check digit: digits weighted 2..7 from the right, cycling
    private fun getDV(numero: Long): Char {
        var count = 0
        var multiplier = 2
        var rut = numero
        while (rut != 0L) {
            count += (rut % 10L).toInt() * multiplier
            rut /= 10
            multiplier = if (multiplier == 7) 2 else multiplier + 1
        }
        // Digits of 12345678 weigh to 138, 138 % 11 = 6 and 11 - 6 = 5, giving '5'. A remainder of
        // 1 gives 'K' and a remainder of 0 gives '0'.
        val result = 11 - count % 11
        return when {
            result == 10 -> 'K'
            result == 11 -> '0'
            else -> result.toString().firstOrNull() ?: '0'
        }

    }


}
