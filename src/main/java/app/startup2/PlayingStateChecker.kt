/*
 * Kind 0 takes a Boolean and returns Unit. Any other kind takes a MediaController and returns its
 * isPlaying flag. An argument of the wrong type for the kind throws ClassCastException.
 */
package app.startup2

import androidx.media3.session.MediaController
import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.mediacontroller.MediaControlService

class PlayingStateChecker(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {

        return when (kind) {
            0 -> { // boolean callback without effect
                val enabled = p1 as Boolean
                val shouldHighlight = MainActivity.splashDone
                Unit
            }

            else -> { // playing state checker
                val controller = p1 as MediaController
                val current = MediaControlService.NONE
                // This Boolean is the branch's value and becomes the lambda's Any? result.
                controller.isPlaying
            }
        }
    }
}
