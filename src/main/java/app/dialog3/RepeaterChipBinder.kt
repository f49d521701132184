/*
 * A callback whose behaviour depends on kind. Kind 0 rebuilds the MediaControlDialog's chip group
 * from the repeater entries stored under the given media item's data path. Any other kind passes a
 * Boolean to the AudioPlaybackFragment binder's bass boost switch. The owner is cast to whichever
 * type the kind needs, so a kind paired with the wrong fragment throws ClassCastException.
 */
package app.dialog3

import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import app.player.getDataPath
import app.player.ui2.AudioPlaybackFragment
import app.ui.click.ViewClickHandler
import animation2.hide
import animation2.show
import com.google.android.material.chip.Chip
import ink.trantor.coneplayer.R

class RepeaterChipBinder(fragment: Fragment, private val kind: Int) : (Any?) -> Unit {
    val owner = fragment
    override fun invoke(value: Any?) {
        when(kind) {
            0 -> {
                val dialog = owner as MediaControlDialog
                val item = value as MediaItem?
                if (item != null) {
                    val dataPath = item.getDataPath()
                    val settings = dialog.viewModel.repeaterSettings.value
                    val list = settings?.repeaterSettingNew?.get(dataPath)
                    // Clearing first means repeated calls for the same item replace the chips
                    // instead of stacking duplicates.
                    dialog.binding.chipGroup.removeAllViews()
                    // A missing list and an empty list both show the empty label, and neither adds
                    // any chip.
                    if (!list.isNullOrEmpty()) {
                        dialog.binding.repeaterEmpty.hide()
                    } else {
                        dialog.binding.repeaterEmpty.show()
                    }
                    list?.forEach {
                        val chip = dialog.layoutInflater.inflate(R.layout.repeater_history_chip, dialog.binding.chipGroup, false) as Chip
                        chip.text = it.name
                        chip.isCloseIconVisible = true
                        chip.setOnCloseIconClickListener(RepeaterChipCloseListener(dialog, it, chip))
                        chip.setOnClickListener(ViewClickHandler(1, dialog, it))
                        dialog.binding.chipGroup.addView(chip)
                    }
                }
            }
            else -> {
                val playbackFragment = owner as AudioPlaybackFragment
                val enabled = value as Boolean?
                val controller = playbackFragment.binder
                // A null value with a non-null binder throws at the non-null assertion. With a
                // null binder, the call is skipped.
                controller?.setBassBoostEnabled(enabled!!)
            }
        }
    }
}
