/*
 * One callback class serves two cases, chosen by caseIndex. Case 0 stores a logo entity's
 * component name in the global settings store. Any other index reads the audio list from the
 * playback state and either launches the fragment's empty-list job or shows the playback page.
 */
package app.settings.handlers

import ink.trantor.coneplayer.page.MainFragment
import ink.trantor.coneplayer.store.AudioPlaybackStateStore
import ink.trantor.coneplayer.store.GlobalSettingsStore
import ink.trantor.coneplayer.ui.quickitem.logo.LogoEntity
import androidx.lifecycle.lifecycleScope
import animation2.show
import app.image.launchInScope
import playback.PlaybackStateHolder

class LogoOrPlaybackLambda(
    private val target: Any,
    private val caseIndex: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The casts are not checked against caseIndex. A target or value of the wrong type throws
        // ClassCastException.
        when (caseIndex) {
            0 -> (value as GlobalSettingsStore)
                .logoComponentName = (target as LogoEntity).componentName

            else -> {
                val fragment = target as MainFragment
                val isEmpty = ((value as PlaybackStateHolder<*>).state as AudioPlaybackStateStore).audioList.isEmpty()
                // For example, an empty queue launches the job and leaves the container hidden.
                if (isEmpty) {
                    launchInScope(fragment.lifecycleScope, MainFragment.EmptyAudioListJob(fragment, null))
                } else {
                    fragment.binding.playbackPageContainer.show()
                }
            }
        }
    }
}
