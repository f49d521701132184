/*
 * Keeps one LoudnessEnhancer attached to the player's current audio session and pushes targetGain
 * and enabled to it. On creation it registers itself as a Player.Listener and handles the player's
 * starting session id. Each later session change recreates the enhancer. An invalid id releases
 * the enhancer and resets audioSessionId to 0. The fields enhancer and audioSessionId are shared
 * state between handleAudioSessionId, applySettings and release. Callers change targetGain or
 * enabled and then call applySettings. Values set while no enhancer exists are applied when the
 * next one is created.
 */
package app.player

import android.annotation.SuppressLint
import android.media.audiofx.AudioEffect
import android.media.audiofx.LoudnessEnhancer
import android.util.Log

import androidx.media3.common.C
import androidx.media3.common.Player

@SuppressLint("UnsafeOptInUsageError")
internal class LoudnessEnhancerHelper(
    internal val player: SeekPreviousPlayer,
) : Player.Listener {
    /**
     * Null when no valid session has been seen, after release, or when creating the enhancer
     * failed.
     */
    internal var enhancer: LoudnessEnhancer? = null
    /**
     * 0 means no session. It is stored even when creating the enhancer fails, so a later call with
     * the same id retries.
     */
    internal var audioSessionId: Int = 0
    /**
     * In millibels, as passed to LoudnessEnhancer.setTargetGain; for example, 600 means +6 dB.
     */
    internal var targetGain: Int = 0
    internal var enabled: Boolean = false

    /**
     * Does nothing while enhancer is null. An IllegalStateException is logged, and targetGain and
     * enabled keep their values for the next attempt.
     */
    internal fun applySettings() {
        enhancer?.let { loudEnhancer ->
            try {
                loudEnhancer.setTargetGain(targetGain)
                loudEnhancer.enabled = enabled
                Log.d(
                    "LoudnessEnhancerHelper",
                    "Applied settings to LoudnessEnhancer: Gain $targetGain mB, Enabled $enabled for session ${loudEnhancer.id}",
                )
            } catch (e: IllegalStateException) {
                Log.e(
                    "LoudnessEnhancerHelper",
                    "Failed to apply settings to LoudnessEnhancer for session ${loudEnhancer.id}.",
                    e,
                )
            }
        }
    }

    /**
     * The decision runs in this order. An invalid id releases the enhancer and clears the session.
     * The same id with a live enhancer needs nothing. Any other case releases the old enhancer,
     * stores the id and creates a new enhancer.
     */
    internal fun handleAudioSessionId(newSessionId: Int) {
        val previousSessionId = audioSessionId
        Log.d(
            "LoudnessEnhancerHelper",
            "Handling audio session ID change. New: $newSessionId, Current active: $previousSessionId, Enhancer exists: ${enhancer != null}",
        )

        if (!isValidSessionId(newSessionId)) {
            Log.w(
                "LoudnessEnhancerHelper",
                "Received invalid new audio session ID: $newSessionId. Releasing any existing enhancer.",
            )
            if (enhancer != null) {
                release()
            }
            audioSessionId = 0
            return
        }

        // The same id with no enhancer, for example after a failed creation, falls through and
        // tries again.
        if (newSessionId == previousSessionId && enhancer != null) {
            Log.d(
                "LoudnessEnhancerHelper",
                "Audio session ID ($newSessionId) is current and enhancer exists. No re-initialization needed immediately.",
            )
            return
        }

        Log.i(
            "LoudnessEnhancerHelper",
            "Audio session ID ($newSessionId) requires action. Current active: $previousSessionId.",
        )

        if (newSessionId != previousSessionId && enhancer != null) {
            Log.d(
                "LoudnessEnhancerHelper",
                "Audio session ID changed from $previousSessionId to $newSessionId. Releasing old enhancer.",
            )
            // This runs before audioSessionId is overwritten at the next step, so release's log
            // still names the old session.
            release()
        }

        audioSessionId = newSessionId

        if (isValidSessionId(audioSessionId)) {
            if (enhancer != null && enhancer?.id == audioSessionId) {
                Log.d(
                    "LoudnessEnhancerHelper",
                    "LoudnessEnhancer for session $audioSessionId seems to be already initialized. Applying settings.",
                )
                applySettings()
                return
            }

            Log.d(
                "LoudnessEnhancerHelper",
                "Attempting to initialize LoudnessEnhancer for session ID: $audioSessionId",
            )
            try {
                release()
                // The constructor throws if the session cannot take an effect. Every catch below
                // leaves enhancer null while audioSessionId keeps the new id. So if session 42
                // fails, a later call with 42 passes the check at the same-id step and retries.
                enhancer = LoudnessEnhancer(audioSessionId)
                Log.i(
                    "LoudnessEnhancerHelper",
                    "LoudnessEnhancer successfully initialized for session ID: $audioSessionId",
                )
                // Applies the stored gain and enabled flag straight away, so a new session keeps
                // the earlier settings.
                applySettings()
            } catch (e: IllegalStateException) {
                Log.e(
                    "LoudnessEnhancerHelper",
                    "Failed to initialize LoudnessEnhancer (IllegalStateException) for session $audioSessionId",
                    e,
                )
                enhancer = null
            } catch (e: IllegalArgumentException) {
                Log.e(
                    "LoudnessEnhancerHelper",
                    "Failed to initialize LoudnessEnhancer (IllegalArgumentException) for session $audioSessionId",
                    e,
                )
                enhancer = null
            } catch (e: UnsupportedOperationException) {
                Log.e(
                    "LoudnessEnhancerHelper",
                    "LoudnessEnhancer not supported on this device for session $audioSessionId",
                    e,
                )
                enhancer = null
            } catch (e: RuntimeException) {
                Log.e(
                    "LoudnessEnhancerHelper",
                    "Failed to initialize LoudnessEnhancer (RuntimeException) for session $audioSessionId",
                    e,
                )
                enhancer = null
            }
        } else {
            Log.w(
                "LoudnessEnhancerHelper",
                "Cannot initialize LoudnessEnhancer: Current audio session ID ($audioSessionId) is invalid.",
            )
            if (enhancer != null) {
                release()
            }
        }
    }

    /**
     * Disables the enhancer before releasing it. Any exception is logged, and enhancer is cleared
     * afterwards in every case.
     */
    private fun release() {
        enhancer?.let { loudnessEnhancer ->
            try {
                if (loudnessEnhancer.enabled) {
                    loudnessEnhancer.enabled = false
                }
                loudnessEnhancer.release()
                Log.d(
                    "LoudnessEnhancerHelper",
                    "Internal LoudnessEnhancer for session $audioSessionId released successfully.",
                )
            } catch (e: IllegalStateException) {
                Log.e(
                    "LoudnessEnhancerHelper",
                    "Error releasing internal LoudnessEnhancer for session $audioSessionId",
                    e,
                )
            } catch (e: Exception) {
                Log.e(
                    "LoudnessEnhancerHelper",
                    "Unexpected error releasing internal LoudnessEnhancer for session $audioSessionId",
                    e,
                )
            }
        }
        // Cleared even if release threw, so a half-released instance is never reused.
        enhancer = null
    }

    /**
     * Called by the player whenever it starts a new audio session, for example after rebuilding
     * its AudioTrack.
     */
    override fun onAudioSessionIdChanged(sessionId: Int) {
        Log.i("LoudnessEnhancerHelper", "Player.Listener: onAudioSessionIdChanged to $sessionId")
        handleAudioSessionId(sessionId)
    }

    companion object {
        /**
         * Both C.AUDIO_SESSION_ID_UNSET and 0 count as "no session".
         */
        fun isValidSessionId(sessionId: Int): Boolean =
            sessionId != C.AUDIO_SESSION_ID_UNSET && sessionId != 0
    }

    /**
     * This block sits after the field declarations, so the fields are initialised before
     * handleAudioSessionId runs. Adding the listener before reading audioSessionId also means a
     * change right after the read is still delivered.
     */
    init {
        player.addListener(this)
        val initialPlayerSessionId = player.audioSessionId
        Log.d(
            "LoudnessEnhancerHelper",
            "Helper initialized. Initial audio session ID from player: $initialPlayerSessionId",
        )

        handleAudioSessionId(initialPlayerSessionId)
    }
}
