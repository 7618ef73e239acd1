package com.norbenia.pttools.utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper
import com.norbenia.pttools.R

object UtilsSound {
    /**
     * Main looper, so the delayed second beep and release run on the main thread even when called
     * from a background thread.
     */
    val handler: Looper = Looper.getMainLooper()

    /**
     * Play a tone to indicate to the user if they have just pressed or released the speaker button.
     * If pressed, this plays a single tone.
     * If released, this plays a double tone.
     */
    fun playTone(keySpeakerPressed: Boolean) {
        // Volume 100 is the top of ToneGenerator's 0..100 range; a new generator is made per call
        // and released below.
        val tone = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
        // Duration of each single tone
        val singleToneDuration = 300
        // Duration of each beep of the 'key up' tone
        val keyUpToneFirstDuration = singleToneDuration
        // Delay before releasing the generator after the 'key up' double tone
        val keyUpToneSubsequentDuration = 600
        try {
            if (keySpeakerPressed) {
                // play the 'key down' tone
                tone.startTone(ToneGenerator.TONE_PROP_ACK, singleToneDuration)
            } else {
                // play the 'key up' tone twice to make a double-beep
                tone.startTone(ToneGenerator.TONE_PROP_NACK, keyUpToneFirstDuration)
                // Starts once the first 300 ms beep has ended, so the beeps play back to back:
                // 0–300 ms and 300–600 ms.
                Handler(handler).postDelayed({
                    tone.startTone(ToneGenerator.TONE_PROP_NACK, keyUpToneFirstDuration)
                }, keyUpToneFirstDuration.toLong())
            }
        } finally {
            // release ToneGenerator after playing tone
            Handler(handler).postDelayed({
                // In finally so the generator is released even if startTone throws. The delay
                // matches the end of playback: 300 ms for one beep, 600 ms for two.
                tone.release()
            }, if (keySpeakerPressed) 300L else keyUpToneSubsequentDuration.toLong())
        }
    }

    private fun playSound(context: Context, resId: Int) {
        val mp = MediaPlayer.create(context, resId)
        // Dispose the audio resources automatically after playing
        mp.setOnCompletionListener { player -> player.release() }
        // create() returns an already prepared player, so start() needs no prepare().
        mp.start()
    }

    fun arriveSound(context: Context) {
        playSound(context = context, R.raw.arrive)
    }

    fun beaconSound(context: Context) {
        playSound(context = context, R.raw.beacon)
    }

    fun sosSound(context: Context) {
        playSound(context = context, R.raw.sos)
    }

    fun newServiceAssignedSound(context: Context) {
        playSound(context, R.raw.new_service_assigned)
    }
}
