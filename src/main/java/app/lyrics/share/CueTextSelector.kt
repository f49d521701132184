/*
 * Maps a cue to its callback's content, or empty text when the callback is null.
 */
package app.lyrics.share

import app.ui.RequestHolder

class CueTextSelector : (RequestHolder<*>) -> CharSequence {
    override fun invoke(node: RequestHolder<*>): CharSequence {
        return node.callback?.let { it.content }.orEmpty()
    }
}
