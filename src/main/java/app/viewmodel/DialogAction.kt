/*
 * Configures a builder passed in untyped: kind 0 gives a dialog builder a title and the captured
 * text as its message. Any other kind enables a click builder whose action gets the captured
 * fragment.
 */
package app.viewmodel

import app.image.ClickBuilder
import app.settings.handlers.LyricSettingsFragment
import app.settings.handlers.OpenSuperLyricRepoAction
import app.settings.handlers.ProviderFactory
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import serializer.DialogBuilder

// kind selects which builder the captured value configures.
class DialogAction(
    private val captured: Any,
    private val kind: Int,
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (kind) {
            // Both casts throw ClassCastException if p1 or captured does not match the kind, so
            // whoever creates this must pair them correctly.
            0 -> (p1 as DialogBuilder).run {
                setTitle(ArtworkUtils.getStringById(R.string.update_available))
                setMessage(captured as String)
            }
            else -> (p1 as ClickBuilder).apply {
                enabled = true
                setProvider(ProviderFactory(0))
                setAction(OpenSuperLyricRepoAction(captured as LyricSettingsFragment))
            }
        }
    }
}
