/*
 * Creates a PosterFragment each time it is invoked. It copies five string extras from the
 * activity's intent into the fragment's arguments under the same keys, which
 * PosterFragment.onCreate reads back. Missing extras become empty strings.
 */
package app.poster

import android.os.Bundle
import androidx.fragment.app.Fragment
import ink.trantor.coneplayer.ui.poster.PosterActivity

class PosterFragmentFactory(private val activity: PosterActivity) : () -> Fragment {
    companion object {
        /**
         * Its value is the key that PosterFragment.onCreate reads into audioPath.
         */
        const val PARAM_MEDIA_ID = "audioPath"
        const val PARAM_ALBUM_NAME = "albumName"
        const val PARAM_TITLE = "audioTitle"
        const val PARAM_ARTIST = "artist"
        const val PARAM_LRC = "lrc"
    }

    /**
     * Reads the intent at call time, so each call reflects the activity's current intent.
     */
    override fun invoke(): Fragment {
        val audioPath = activity.intent.getStringExtra(PARAM_MEDIA_ID) ?: ""
        val albumName = activity.intent.getStringExtra(PARAM_ALBUM_NAME) ?: ""
        val audioTitle = activity.intent.getStringExtra(PARAM_TITLE) ?: ""
        val artist = activity.intent.getStringExtra(PARAM_ARTIST) ?: ""
        val lrc = activity.intent.getStringExtra(PARAM_LRC) ?: ""

        return PosterFragment().apply {
            arguments = Bundle().apply {
                putString(PARAM_MEDIA_ID, audioPath)
                putString(PARAM_ALBUM_NAME, albumName)
                putString(PARAM_TITLE, audioTitle)
                putString(PARAM_ARTIST, artist)
                putString(PARAM_LRC, lrc)
            }
        }
    }
}
