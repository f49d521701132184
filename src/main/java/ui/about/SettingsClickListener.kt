/*
 * Handles a click in one of two ways, chosen by the integer given at construction. With 0, it
 * copies the stored settings_uuid string from an AboutFragment to the clipboard and shows a copied
 * toast. Any other value shrinks three text views on a PosterFragment.
 */
package ui.about

import android.util.TypedValue
import android.view.View
import app.image.copyToClipboard
import app.poster.PosterFragment
import app.ui.BaseToolbarFragment
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.about.AboutFragment

class SettingsClickListener(
    private val mFragment: BaseToolbarFragment,
    private val mFrom: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mFrom) {
            0 -> {
                with (mFragment as AboutFragment) {
                    MyApplication.GlobalPrefs.getGlobalString("settings_uuid").copyToClipboard(this.requireContext(), "uuid")
                    ArtworkUtils.showToastById(R.string.copied)
                }
            }

            else -> {
                with (mFragment as PosterFragment) {
                    with (binding) {
                        // Sizes are read and set in pixels, so each click subtracts a fixed pixel
                        // step, for example 42px lyrics become 40.5px. This method applies no
                        // lower bound, so the text keeps shrinking with every click.
                        lrcText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lrcText.textSize - 1.5f)
                        audioInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, audioInfoText.textSize - 1.0f)
                        lyricsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, lyricsTitle.textSize - 1.0f)
                    }
                }
            }
        }
    }
}
