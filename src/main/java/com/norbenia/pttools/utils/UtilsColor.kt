package com.norbenia.pttools.utils

import android.graphics.Color
import android.util.Log
import androidx.core.graphics.ColorUtils

object UtilsColor {
    const val TAG = "UtilsColor"

    /**
     * Convierte un string de color a un entero de color de forma segura
     * @param colorStr El string que representa el color (ej: "FF0000" o "#FF0000")
     * @param defaultStr El color por defecto si falla (ej: "#000000")
     * @return El color como entero
     */
    fun parseSafeColor(
        colorStr: String?,
        defaultStr: String = "#000000"
    ): Int {
        // Never throws. It tries colorStr, then defaultStr, then Color.BLACK. For example, "zz"
        // logs an error and returns the parsed default.
        return try {
            // Normalizar el string
            val normalizedColor = normalizeColorString(colorStr)

            // Intentar parsear
            Color.parseColor(normalizedColor)
        } catch (e: Exception) {
            Log.e(TAG, "Invalid color: $colorStr, using default: $defaultStr")

            // Fallback al color por defecto
            try {
                Color.parseColor(normalizeColorString(defaultStr))
            } catch (e2: Exception) {
                // Si aún falla, usar negro puro
                Color.BLACK
            }
        }
    }

    /**
     * Normaliza un string de color agregando el # si no lo tiene
     * @param colorStr El string del color
     * @return El string normalizado con #
     */
    fun normalizeColorString(colorStr: String?): String {
        // Null or blank input becomes black here, so parseSafeColor returns black for it without
        // using defaultStr.
        if (colorStr.isNullOrBlank()) return "#000000"
        // Only prefixes "#", so "FF0000" becomes "#FF0000". Hex and length checks are left to
        // Color.parseColor.
        return if (colorStr.startsWith("#")) colorStr else "#$colorStr"
    }

    /**
     * Versión alternativa que solo añade # si no lo tiene (más simple)
     * @param colorStr El string del color
     * @return El string normalizado con #, o vacío si es null
     */
    fun formatColorString(colorStr: String?): String {
        return when {
            // Unlike normalizeColorString, null gives "" and blank input is returned unchanged
            // rather than as black.
            colorStr.isNullOrBlank() -> colorStr ?: ""
            colorStr.startsWith("#") -> colorStr
            else -> "#$colorStr"
        }
    }

    /**
     * Detecta si un color es oscuro (útil para texto legible)
     * @param color El color a evaluar
     * @return true si el color es oscuro
     */
    fun isDark(color: Int): Boolean {
        // Luminance runs from 0 to 1. Pure red is about 0.21, so it counts as dark.
        return ColorUtils.calculateLuminance(color) < 0.5
    }

    /**
     * Oscurece un color en un porcentaje (para bordes, sombras, etc.)
     * @param color El color a oscurecer
     * @param factor El factor de oscurecimiento (0.0 = color original, 1.0 = negro)
     * @return El color oscurecido
     */
    fun darkenColor(color: Int, factor: Float = 0.15f): Int {
        // Alpha is blended too. With factor 0.15, a channel of 200 becomes 170.
        return ColorUtils.blendARGB(color, Color.BLACK, factor)
    }
}
