/*
 * Handles a click in one of two ways, chosen by the integer given at construction. With 0, it
 * opens the policy page through whatever app handles a VIEW intent. Any other value saves the
 * poster view as an image.
 */
package ui.about

import android.content.Intent
import android.net.Uri
import android.view.View
import app.image.saveViewToGallery
import app.poster.PosterFragment
import app.ui.BaseToolbarFragment
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R

class AboutClickListener(private val mFragment: BaseToolbarFragment, private val mFrom: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mFrom) {
            0 -> {
                mFragment.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://player.example/#/policy")
                    )
                )
            }

            else -> {
                // Any non-zero value requires a PosterFragment, and the cast throws otherwise.
                // Adding the current millis to the album, title and artist keeps repeated saves of
                // one song under distinct names.
                with (mFragment as PosterFragment) {
                    with (binding) {
                        albumPoster.saveViewToGallery(
                            MyApplication.GlobalPrefs.getInstance().getString(R.string.global_settings_private_dir),
                            "$albumName-$audioTitle-$artist-${System.currentTimeMillis()}"
                        )
                    }
                }
            }
        }
    }
}
