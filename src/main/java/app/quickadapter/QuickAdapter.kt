package app.quickadapter

import androidx.lifecycle.lifecycleScope
import app.image.launchOnIo
import app.ui.listeners.PlayerMenuFragment
import app.ui.listeners.TagEditSuspendLambda

/**
 * The track menu's "edit tags" entry: starts the tag editor flow for the song at path. The menu
 * closes right away, so the flow runs in the activity's scope.
 */
class QuickAdapter(private val fragment: PlayerMenuFragment, private val path: String) : () -> Unit {
    override fun invoke() {
        launchOnIo(fragment.requireActivity().lifecycleScope, TagEditSuspendLambda(path, fragment, fragment.activity))
    }
}
