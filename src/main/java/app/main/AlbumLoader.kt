package app.main

import animation2.fadeIn

/**
 * After the selection of the search results changes: the floating toolbar shows while any song is
 * selected and hides when none is.
 */
class AlbumLoader(private val fragment: MainFragment2) : () -> Unit {
    override fun invoke() {
        if (fragment.mediaAdapter.checkedAudioEntities().isEmpty()) fragment.hideFloatingToolbar()
        else fragment.binding2.floatingToolbar.fadeIn()
    }
}
