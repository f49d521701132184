/*
 * Shares the audio entity's file path through FileShareUtils from the fragment's host activity.
 */
package app.main

import app.text.FileShareUtils
import ink.trantor.android.media.audio.AudioMediaEntity

class PlayAudioAction(
    private val f: MainFragment2,
    private val audioEntity: AudioMediaEntity?
) : Function0<Unit> {
    override fun invoke() {
        val activity = f.requireActivity()
        // A null entity throws NullPointerException here.
        FileShareUtils.shareFile(activity, audioEntity!!.data)
    }
}
