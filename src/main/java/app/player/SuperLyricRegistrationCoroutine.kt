/*
 * Registers the app as a lyric publisher through SuperLyricHelper when that API reports it is
 * available. runCatching swallows any exception thrown by either call.
 */
package app.player

import com.hchen.superlyricapi.SuperLyricHelper

import ink.trantor.android.mediaplayer.MediaPlayerService

internal class SuperLyricRegistrationCoroutine(
    private val service: MediaPlayerService,
) {
    fun registerSuperLyric() {
        runCatching {
            if (SuperLyricHelper.isAvailable()) {
                SuperLyricHelper.registerPublisher()
            }
        }
    }
}
