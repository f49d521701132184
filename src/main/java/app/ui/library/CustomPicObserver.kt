/*
 * Callback whose behaviour is fixed by mode. Mode 0 restarts loading on the library fragment, and
 * any other mode shows or clears the custom picture on the main fragment.
 */
package app.ui.library

import animation2.show
import app.ui.BaseToolbarFragment
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.page.MainFragment

class CustomPicObserver(
    private val mode: Int,
    private val owner: BaseToolbarFragment
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val fragment = owner as MusicLibraryCache
                fragment.startLoading(false)
            }

            else -> {
                val fragment = owner as MainFragment
                // The value must be a non-null String here, or the cast throws. A blank path
                // clears the image instead of loading one.
                val path = value as String
                if (path.isNotBlank()) {
                    val customPic = fragment.binding.customPic
                    show(customPic)
                    ArtworkUtils.loadAlbumArtFileInto(fragment.binding.customPic, path)
                } else {
                    fragment.binding.customPic.setImageDrawable(null)
                }
            }
        }
    }
}
