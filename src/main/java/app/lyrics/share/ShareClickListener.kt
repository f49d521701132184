/*
 * Handles a click by action code: 0 copies the lyric sheet's selected cues to the clipboard under
 * the label "lyric" and confirms with a toast, and any other code opens a web page from the About
 * screen.
 */
package app.lyrics.share

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import ink.trantor.coneplayer.getStringById
import ink.trantor.coneplayer.ui.personal.settings.about.AboutFragment
import app.image.copyToClipboard
import app.image.showToast

class ShareClickListener(
    val fragment: Fragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // A code that does not match the fragment's type makes this cast throw
                // ClassCastException.
                val fragment = fragment as LyricSheetFragment
                val lyrics = fragment.lyricAdapter.joinSelectedCues()
                lyrics.copyToClipboard(fragment.requireActivity(), "lyric")
                fragment.showToast(getStringById(2131952547))
            }

            else -> {
                val fragment = fragment as AboutFragment
                fragment.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://player.example/")
                    )
                )
            }
        }
    }
}
