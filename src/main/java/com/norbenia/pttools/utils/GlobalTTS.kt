package com.norbenia.pttools.utils

import android.content.Context
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.speech.tts.Voice
import java.util.Locale

/**
 * Wrapper global/singleton para TextToSpeech con permisivo multilenguaje:
 * - Pasa cualquier texto; selecciona voz local acorde al locale (o al primero disponible).
 * - Inicialízalo una vez en Application/onCreate.
 */
object GlobalTTS : TextToSpeech.OnInitListener {

    @Volatile
    @get:JvmName("ready")
    var isReady: Boolean = false
        private set

    fun isReady(): Boolean = isReady

    private var tts: TextToSpeech? = null

    // Locale/s preferidos en orden de prioridad
    private var desiredLocales = listOf(Locale.getDefault(), Locale("es","ES"), Locale.US)

    // Ajustes por defecto
    private var speechRate: Float = 1.0f
    private var pitch: Float = 1.0f

    var progressListener: UtteranceProgressListener? = null
        set(value) {
            field = value
            // A listener set before init is stored and attached in onInit.
            tts?.setOnUtteranceProgressListener(value)
        }

    @Synchronized
    fun init(context: Context) {
        // Later calls are ignored, even with another context; the application context avoids
        // holding an Activity.
        if (tts != null) return // ya inicializado
        tts = TextToSpeech(context.applicationContext, this)
    }

    /** Llama luego de init si quieres priorizar otros locales (p. ej. es-ES, en-US, pt-BR, etc.). */
    @Synchronized
    fun setPreferredLocales(locales: List<Locale>) {
        desiredLocales = locales
        if (isReady) selectBestLocaleAndVoice() // re-selección en caliente
    }

    /**
     * Values are clamped and stored so onInit applies them if set before the engine exists, e.g.
     * 5.0 becomes 3.0.
     */
    fun setSpeechRate(rate: Float) { speechRate = rate.coerceIn(0.1f, 3.0f); tts?.setSpeechRate(speechRate) }
    fun setPitch(value: Float) { pitch = value.coerceIn(0.5f, 2.0f); tts?.setPitch(pitch) }

    /**
     * Fuerza un locale concreto (p.ej. Locale("es","ES")).
     * Si falta, intentará el siguiente de desiredLocales.
     */
    @Synchronized
    fun forceLocale(locale: Locale): Boolean {
        // Moves the locale to the front without duplicating it; before ready this returns false,
        // but the order is kept for onInit.
        desiredLocales = listOf(locale) + desiredLocales.filter { it != locale }
        return if (isReady) selectBestLocaleAndVoice() else false
    }

    /**
     * Habla el texto. Si ya está listo, reproduce de inmediato.
     * Si aún no está listo o el texto está vacío, devuelve false.
     */
    fun speak(text: String, queueFlush: Boolean = true, utteranceId: String = "utt-${System.currentTimeMillis()}", params: Bundle? = null): Boolean {
        if (!isReady || text.isBlank()) return false
        val queueMode = if (queueFlush) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD
        val p = params ?: Bundle()
        return tts?.speak(text, queueMode, p, utteranceId) == TextToSpeech.SUCCESS
    }

    fun stop() { tts?.stop() }
    fun isSpeaking(): Boolean = tts?.isSpeaking == true

    @Synchronized
    fun shutdown() {
        // Cleared first so speak rejects calls while the engine is torn down.
        isReady = false
        tts?.stop()
        tts?.shutdown()
        tts = null
    }

    /** Vuelve a seleccionar locale y voz si el motor ya está listo. */
    fun reselectLocaleAndVoice(): Boolean = if (isReady) selectBestLocaleAndVoice() else false

    // --- TextToSpeech.OnInitListener ---
    override fun onInit(status: Int) {
        if (status != TextToSpeech.SUCCESS) {
            isReady = false
            return
        }
        tts?.setOnUtteranceProgressListener(progressListener)
        tts?.setSpeechRate(speechRate)
        tts?.setPitch(pitch)
        // Ready only if a locale was applied; if selection fails here, reselectLocaleAndVoice
        // cannot retry, so only shutdown and init again can recover.
        isReady = selectBestLocaleAndVoice()
    }

    // --- Selección de locale y voz más adecuados ---
    @Synchronized
    private fun selectBestLocaleAndVoice(): Boolean {
        val engine = tts ?: return false

        // 1) Seleccionar primer locale disponible según desiredLocales
        var chosenLocale: Locale? = desiredLocales.firstOrNull { loc ->
            val rc = engine.setLanguage(loc)
            // setLanguage is applied to every candidate tried, so the first accepted locale stays
            // set on the engine.
            rc == TextToSpeech.LANG_AVAILABLE ||
                    rc == TextToSpeech.LANG_COUNTRY_AVAILABLE ||
                    rc == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE
        }

        // Fallback conservador
        if (chosenLocale == null) {
            chosenLocale = Locale.US
            val rc = engine.setLanguage(chosenLocale)
            // Any result other than missing data or not supported accepts the fallback.
            if (rc == TextToSpeech.LANG_MISSING_DATA || rc == TextToSpeech.LANG_NOT_SUPPORTED) {
                // El motor tampoco admite el locale de respaldo
                return false
            }
        }

        // 2) Elegir mejor voz para el locale (que sea offline si es posible)
        val currentLocale = chosenLocale
        // Network-only voices are excluded; if no offline voice matches, the voice chosen by
        // setLanguage stays and this still returns true.
        val voices = (engine.voices ?: emptySet()).filter { it.isNetworkConnectionRequired.not() }
        // Preferir voz exacta de país si existe; si no, cualquier voz del idioma
        val voiceExact = voices.firstOrNull { v ->
            v.locale.language == currentLocale.language && v.locale.country == currentLocale.country
        }
        val voiceLang  = voices.firstOrNull { v -> v.locale.language == currentLocale.language }

        val chosenVoice: Voice? = voiceExact ?: voiceLang
        if (chosenVoice != null) engine.voice = chosenVoice
        return true
    }
}
