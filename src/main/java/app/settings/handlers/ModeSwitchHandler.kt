/*
 * Callback shared by two fragments, with the branch chosen by mode. Mode 0 mirrors a nullable
 * Boolean into the first appearance switch. Any other mode handles a click on the play-mode
 * control by stepping the repeat mode. The owner must be an AppearanceFragment for mode 0 and an
 * AudioPlaybackFragment otherwise, or the cast throws.
 */
package app.settings.handlers

import android.view.View
import com.google.android.material.materialswitch.MaterialSwitch
import app.ui.BaseToolbarFragment
import ink.trantor.coneplayer.mediacontroller.MediaControlService
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment
import app.player.ui2.AudioPlaybackFragment
import accumulate.SwitchAnimationHelper
import kotlin.NoWhenBranchMatchedException

class ModeSwitchHandler(
    val owner: BaseToolbarFragment,
    val mode: Int
) : Function1<Any?, kotlin.Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val appearanceFragment = owner as AppearanceFragment
                val checked = p1 as Boolean?
                val viewBinding = appearanceFragment.binding23
                // With no binding or no first switch, the update is skipped without error.
                if (viewBinding == null) return
                val materialSwitch: MaterialSwitch = viewBinding.switchFirst ?: return
                // checked may be null here and is passed on unchanged.
                SwitchAnimationHelper.setSwitchChecked(checked, materialSwitch)
            }

            else -> {
                val fragment = owner as AudioPlaybackFragment
                p1 as View
                val playbackVm = fragment.playbackViewModel
                // The modes cycle RepeatAll to RepeatOne to RepeatAllWithShuffle and back to
                // RepeatAll; for example, three clicks starting from RepeatAll end on RepeatAll
                // again.
                val condition = playbackVm.playMode.getValue()
                if (condition == MediaControlService.RepeatMode.RepeatAll) {
                    playbackVm.playMode.setValue(MediaControlService.RepeatMode.RepeatOne)
                } else if (condition == MediaControlService.RepeatMode.RepeatOne) {
                    playbackVm.playMode.setValue(MediaControlService.RepeatMode.RepeatAllWithShuffle)
                } else if (condition == MediaControlService.RepeatMode.RepeatAllWithShuffle) {
                    playbackVm.playMode.setValue(MediaControlService.RepeatMode.RepeatAll)
                } else {
                    // A null mode leaves playMode unchanged, while any other unlisted RepeatMode
                    // value throws NoWhenBranchMatchedException.
                    if (condition != null) {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
    }
}
