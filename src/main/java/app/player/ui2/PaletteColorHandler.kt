/*
 * Receives an extracted palette, publishes it to the playback view model, and derives a theme
 * color from it together with the night-mode and follow-lyrics settings. It then picks how the
 * player background is drawn. When the background mode is 0 or 1 on API 31 (S) or later, the
 * animated shapes view is shown and colored from the original bitmap. Every other case stops and
 * hides the shapes view and passes the blurred bitmap to ArtworkUtils.loadPaletteFromBitmap. View
 * state is reached through the fragment's nullable binding, so without a binding only the view
 * model updates take effect.
 */
package app.player.ui2

import android.graphics.Bitmap
import android.os.Build
import animation2.hide
import animation2.show
import app.image.PaletteColorSet
import app.settings.handlers.DrawableBinder
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import app.ui.ShapesPreDrawListener

/**
 * Handles palette color extraction callbacks and applies colors / background to the UI.
 */
internal class PaletteColorHandler(
    private val fragment: AudioPlaybackFragment,
    private val bitmap: Bitmap,
    private val blurredBitmap: Bitmap
) : (PaletteColorSet) -> Unit {
    override fun invoke(paletteColorSet: PaletteColorSet) {
        val playbackVm = fragment.getPlaybackViewModel()
        playbackVm.paletteColors.value = paletteColorSet

        val infoVm = fragment.getInfoViewModel()
        val nightMode = infoVm.isNightMode()
        val followLyrics = infoVm.followLyrics.value == true
        // Theme color selection for the current palette and display settings
        val themeColor = AbsAudioPlaybackFragment.getBackgroundColor(paletteColorSet, !nightMode, followLyrics)
        playbackVm.currentIndex = themeColor
        playbackVm.updateRepeatMode()

        val bgMode = infoVm.backgroundMode.value
        // A null mode also takes this branch, because null equals neither 0 nor 1; for example,
        // both mode 2 and null use the blurred-bitmap path.
        if (bgMode != 0 && bgMode != 1) {
            fragment.binding?.backgroundShapes?.stopAnimation()
            fragment.binding?.backgroundShapes?.let { hide(it) }
            ArtworkUtils.loadPaletteFromBitmap(
                blurredBitmap,
                MyApplication.GlobalPrefs.getInstance(),
                15,
                DrawableBinder(fragment, 1)
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Apply animated background shape using colors
            fragment.binding?.backgroundShapes?.let { show(it) }
            fragment.binding?.backgroundShapes?.startAnimation()
            val uiVm = infoVm
            // The first and second colors of this pair go to a pre-draw listener, so the shapes
            // view gets them before its next draw.
            val colors = AbsAudioPlaybackFragment.getThemeColors(nightMode, bitmap)
            if (uiVm.isFollowLyrics()) {
                fragment.binding?.backgroundShapes?.paint?.xfermode = null
            } else {
                fragment.binding?.backgroundShapes?.paint?.xfermode = null
            }
            fragment.binding?.backgroundShapes?.let { shapesView ->
                shapesView.viewTreeObserver.addOnPreDrawListener(
                    ShapesPreDrawListener(shapesView, colors.first, colors.second)
                )
            }
            fragment.binding?.coverView?.background = null
        } else {
            // Mode 0 or 1 below API 31 ends up here and runs the same steps as the branch for
            // other modes.
            fragment.binding?.backgroundShapes?.stopAnimation()
            fragment.binding?.backgroundShapes?.let { hide(it) }
            ArtworkUtils.loadPaletteFromBitmap(
                blurredBitmap,
                MyApplication.GlobalPrefs.getInstance(),
                15,
                DrawableBinder(fragment, 1)
            )
        }
    }
}
