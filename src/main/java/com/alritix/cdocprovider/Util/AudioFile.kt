/*
 * Holds one shared MediaPlayer and at most one AudioTrack for the whole app, and plays raw PCM
 * audio handed over as a byte array, usually after decodeBase64File turns a Base64 string into
 * those bytes. playAudioFile replaces any earlier track on each call, so only the most recent clip
 * keeps native resources.
 */
package com.alritix.cdocprovider.Util

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaPlayer
import android.os.Build
import android.util.Base64

object AudioFile {

    var audioTrack: AudioTrack? = null
    var mediaPlayer: MediaPlayer = MediaPlayer()
    var lastPlayedFile: Int? = 0


    fun decodeBase64File(base64: String): ByteArray {
        return Base64.decode(base64, Base64.DEFAULT)
    }

    /**
     * Only pauses the shared MediaPlayer if it is playing; neither argument is read.
     */
    fun decodeAndPlayAudioFile(base64: String, position: Int) {
        if (mediaPlayer.isPlaying) mediaPlayer.pause()
    }

    fun playAudioFile(source: ByteArray) {
        // Releases the previous track before building a new one, so repeated calls do not pile up
        // native audio tracks.
        audioTrack?.release()
        // At 8000 Hz, 16-bit mono the audio runs at 16000 bytes per second, so the 500000-byte
        // static buffer holds about 31 seconds of sound.
        audioTrack = AudioTrack(AudioManager.STREAM_MUSIC, 8000,
                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                500000, AudioTrack.MODE_STATIC).apply {
            notificationMarkerPosition = source.size
        }
        audioTrack!!.write(source, 0, source.size)
        // The volume is only raised on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioTrack!!.setVolume(AudioTrack.getMaxVolume())
        }
        audioTrack?.setPlaybackPositionUpdateListener(object : AudioTrack.OnPlaybackPositionUpdateListener {
            override fun onMarkerReached(track: AudioTrack?) {

            }

            override fun onPeriodicNotification(track: AudioTrack?) {

            }
        })
        audioTrack?.play()
    }
}
