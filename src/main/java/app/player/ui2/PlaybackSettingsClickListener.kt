/*
 * Each invocation shows a new PlayerMenuFragment bottom sheet on the fragment's child fragment
 * manager.
 */
package app.player.ui2

import android.view.View
import app.ui.listeners.PlayerMenuFragment

class PlaybackSettingsClickListener(
    private val fragment: AudioPlaybackFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        PlayerMenuFragment().show(fragment.childFragmentManager, "PlaybackSettingsBottomSheet")
    }
}
