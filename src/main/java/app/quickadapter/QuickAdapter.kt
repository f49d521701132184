package app.quickadapter

import app.image.launchOnMain
import app.ui.listeners.PlayerMenuFragment
import app.ui.listeners.TagEditSuspendLambda

/**
 * The track menu's "edit tags" entry: starts the tag editor flow for the song at path.
 */
class QuickAdapter(private val fragment: PlayerMenuFragment, private val path: String) : () -> Unit {
    override fun invoke() {
        fragment.launchOnMain(TagEditSuspendLambda(path, fragment, fragment.activity))
    }
}
