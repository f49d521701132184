/*
 * Chooses one of three actions by caseIndex and casts target and value to the types that case
 * needs. The actions are: clamp a visualizer slider value, move the single selection in a resource
 * adapter, or remove audio entries through the activity's library view model.
 */
package app.settings.handlers

import app.dialog2.ResourceAdapter
import app.player.ui2.PlayerAction
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.MainActivity

class MultiActionLambda(
    private val target: Any,
    private val caseIndex: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (caseIndex) {
            // Material Slider rejects values outside its range. With valueFrom 0 and valueTo 10, a
            // value of 12.5 is stored as 10.
            0 -> (target as KaraokeFragment).binding.visualizerSlider.value =
                (value as Float).coerceIn(
                    target.binding.visualizerSlider.valueFrom,
                    target.binding.visualizerSlider.valueTo,
                )

            1 -> {
                val adapter = target as ResourceAdapter
                val clickedPosition = value as Int
                val list = adapter.items
                // Clears every selected item first, so only the clicked one ends up selected. Only
                // the rows that changed are notified.
                list.forEachIndexed { index, resource ->
                    if (resource.isSelected) {
                        resource.isSelected = false
                        adapter.notifyItemChanged(index)
                    }
                }
                // A clickedPosition outside the list throws IndexOutOfBoundsException.
                list[clickedPosition].isSelected = true
                adapter.notifyItemChanged(clickedPosition)
            }

            else -> (target as MainActivity)
                .libraryViewModel
                .dispatchAction(PlayerAction.RemoveAudioFromPlayer(value as List<AudioMediaEntity>))
        }
    }
}
