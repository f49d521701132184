/*
 * Callback whose kind selects one of three jobs: copying a (current, total) progress pair onto two
 * indicators, formatting a SerialDescriptor element as "name: serialName", or applying a
 * RepeatMode. The repeat-mode branch sends shuffle and repeat settings to the MediaController only
 * when a binder exists and the controller future has completed without cancellation. It then sets
 * the mode button icon and stores the mode's name in the playback view model's state.
 */
package app.player.ui

import androidx.media3.session.MediaController
import animation2.setImageFromResource
import app.player.ui2.AudioPlaybackFragment
import kotlinx.serialization.descriptors.SerialDescriptor
import ink.trantor.coneplayer.mediacontroller.MediaControlService.RepeatMode
import ink.trantor.coneplayer.mediacontroller.MediaControlService.RepeatMode.RepeatAll
import ink.trantor.coneplayer.mediacontroller.MediaControlService.RepeatMode.RepeatAllWithShuffle
import ink.trantor.coneplayer.mediacontroller.MediaControlService.RepeatMode.RepeatOne
import java.util.concurrent.Future

class PlaybackUpdater(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val target = target as BlurBackgroundFragment
            val (current, total) = p1 as Pair<*, *>
            target.binding.let { binding ->
                binding?.primaryIndicator?.max = (total as Number).toLong().toInt()
                binding?.primaryIndicator?.progress = (current as Number).toLong().toInt()
                binding?.secondaryIndicator?.progress = (current as Number).toLong().toInt()
                binding?.secondaryIndicator?.max = (total as Number).toLong().toInt()
            }
            Unit
        }

        1 -> {
            val target = target as SerialDescriptor
            val index = p1 as Int
            "${target.getElementName(index)}: ${target.getElementDescriptor(index).serialName}"
        }

        else -> {
            val target = target as AudioPlaybackFragment
            val mode = p1 as RepeatMode
            val binder = target.binder
            if (binder != null) {
                // isDone is checked first so get() below returns without blocking, and takeUnless
                // skips a cancelled future, on which get() would throw.
                val controller = binder.service.controllerFuture?.takeIf(Future<*>::isDone)?.takeUnless(Future<*>::isCancelled)
                val player = controller?.get() as MediaController?
                player?.shuffleModeEnabled = mode.shuffled
                player?.repeatMode = mode.rank
            }
            val iconRes = when (mode) {
                is RepeatAll -> 2131231276
                is RepeatOne -> 2131231277
                is RepeatAllWithShuffle -> 2131231294
            }
            target.binding?.playModeButton?.setImageFromResource(iconRes)
            val vm = target.playbackViewModel
            val modeString = when (mode) {
                RepeatAll -> "RepeatAll"
                RepeatOne -> "RepeatOne"
                RepeatAllWithShuffle -> "RepeatAllWithShuffle"
            }
            val store = vm.audioPlaybackState
            store.value?.repeatModeString = modeString
            // save runs only when a state object exists, after the mode string has been written
            // into it.
            if (store.value != null) {
                store.save()
            }
            Unit
        }
    }
}
