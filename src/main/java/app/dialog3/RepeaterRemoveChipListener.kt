/*
 * Dialog-button handler that deletes a repeater chip. It removes the matching entries from the
 * list stored under the fragment's audio path, saves the settings, removes the chip view, and
 * shows the empty label once no chips remain.
 */
package app.dialog3

import android.content.DialogInterface
import com.google.android.material.chip.Chip
import animation2.show
import ink.trantor.coneplayer.ui.personal.settings.repeater.RepeaterFragment
import app.viewmodel.RepeaterAudioPathEquality

class RepeaterRemoveChipListener(
    private val host: MediaControlDialog,
    private val fragment: RepeaterFragment,
    private val chip: Chip
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val owner = host
        val store = owner.viewModel.repeaterSettings
        val audioPath = fragment.audioPath
        // With a null or blank path the stored settings are left alone, but the chip is still
        // removed from the view.
        if (!audioPath.isNullOrBlank()) {
            val data = store.value
            val value = data?.repeaterSettingNew
            val list = value?.get(audioPath)
            list?.removeIf(RepeaterAudioPathEquality(fragment))
            store.save()
        }
        owner.binding.chipGroup.removeView(chip)
        if (owner.binding.chipGroup.childCount == 0) {
            owner.binding.repeaterEmpty.show()
        }
    }
}
