package com.norbenia.pttools.utils

// Temporizador de 3 minutos con intervalo de 1 segundo
internal const val START_TIME_MS = 180000L // 3 Minutes in milliseconds
internal const val INTERVAL_MS = 1000L // 1 second in milliseconds
/**
 * Keep in step with START_TIME_MS: 180000 ms / 60000 = 3. It is only used in log text.
 */
internal const val INACTIVITY_MINUTES = 3 // Inactivity minutes
