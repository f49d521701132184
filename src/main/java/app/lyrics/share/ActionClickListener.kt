/*
 * Handles a button click by branching on the action code given at construction: code 0 opens the
 * poster screen for the lyric sheet's current media item, and any other code shows the license
 * sheet.
 */
package app.lyrics.share

import android.view.View
import androidx.fragment.app.Fragment
import ink.trantor.coneplayer.ui.personal.settings.about.AboutFragment
import ink.trantor.coneplayer.ui.poster.PosterActivity
import license.LicenseSheet
import app.player.getDataPath

class ActionClickListener(
    val fragment: Fragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The cast throws ClassCastException unless action 0 comes with a
                // LyricSheetFragment; every other code needs an AboutFragment.
                val fragment = fragment as LyricSheetFragment
                val item = fragment.lyricViewModel.currentMediaItem.value
                if (item != null) {
                    // With no current item the click does nothing, and missing album, title or
                    // artist metadata is passed as an empty string.
                    PosterActivity.start(
                        fragment.requireActivity(),
                        audioPath = item.getDataPath(),
                        albumName = item.mediaMetadata.albumTitle?.toString() ?: "",
                        audioTitle = item.mediaMetadata.title?.toString() ?: "",
                        artist = item.mediaMetadata.artist?.toString() ?: "",
                        lrc = fragment.lyricAdapter.joinSelectedCues()
                    )
                }
            }

            else -> {
                val fragment = fragment as AboutFragment
                LicenseSheet().show(fragment.childFragmentManager, "LicenseFragment")
            }
        }
    }
}
