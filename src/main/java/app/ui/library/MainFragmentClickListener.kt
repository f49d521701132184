/*
 * Click handler that either asks the settings view model to open the drawer (mode 0) or collapses
 * the playback page on the main fragment.
 */
package app.ui.library

import android.view.View
import app.ui.BaseToolbarFragment
import app.viewmodel.UiEvent
import ink.trantor.coneplayer.page.MainFragment

class MainFragmentClickListener(
    private val mode: Int,
    private val owner: BaseToolbarFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                (owner as MusicLibraryCache).settingsViewModel.dispatch(
                    UiEvent.OpenDrawer
                )
            }

            else -> {
                val fragment = owner as MainFragment
                // Collapse is requested only when the container reports state 0; any other state
                // leaves it untouched.
                if (fragment.binding.playbackPageContainer.state == 0) {
                    fragment.binding.playbackPageContainer.collapse()
                }
            }
        }
    }
}
