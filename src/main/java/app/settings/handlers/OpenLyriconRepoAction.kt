package app.settings.handlers

import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * Click action that opens a fixed web address with a view intent, started from the given lyric
 * settings fragment.
 */
class OpenLyriconRepoAction(val activity: LyricSettingsFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val intent = Intent(
            Intent.ACTION_VIEW, Uri.parse("https://github.com/proify/lyricon")
        )
        activity.startActivity(intent)
    }
}
