/*
 * Applies colors taken from a cover's palette to the landscape fragment and chooses how its
 * background is drawn. It first sets the theme color from the palette. For theme index 0 or 1 on
 * Android 12 and later, it shows the animated shapes, colored from the album bitmap. In every
 * other case it hides the shapes and passes the blurred bitmap through ArtworkUtils, and
 * DrawableCrossfader fades the result into the background image.
 */
package app.landscape

import android.graphics.Bitmap
import android.os.Build
import animation2.hide
import animation2.show
import app.image.PaletteColorSet
import app.player.ui2.AbsAudioPlaybackFragment
import app.ui.ShapesPreDrawListener
import ink.trantor.coneplayer.ArtworkUtils

internal class PaletteColorsCallback(
    private val fragment: LandscapePlaybackFragment,
    private val albumBitmap: Bitmap,
    private val blurredBitmap: Bitmap
) : Function1<PaletteColorSet, Unit> {
    override fun invoke(paletteColorSet: PaletteColorSet) {
        // The background color depends on the palette, on the negated darkBackground flag and on
        // showControls.
        fragment.applyThemeColor(
            AbsAudioPlaybackFragment.getBackgroundColor(
                paletteColorSet,
                !fragment.darkBackground,
                fragment.showControls
            )
        )

        when (fragment.themeIndex) {
            // Themes 0 and 1 share the animated-shapes path; every other index always uses the
            // blurred image.
            0, 1 -> {
                // Below API 31 (Android 12), these two themes fall back to the same blurred image
                // used by the other themes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    fragment.binding.animatedShapesView.show()
                    fragment.binding.animatedShapesView.startAnimation()
                    fragment.binding.backgroundImage.hide()

                    val (baseColor, colors) = AbsAudioPlaybackFragment.getThemeColors(fragment.darkBackground, albumBitmap)
                    if (fragment.darkBackground) {
                        fragment.binding.animatedShapesView.paint.xfermode = null
                    } else {
                        fragment.binding.animatedShapesView.paint.xfermode = null
                    }
                    // The base color and color list reach the shapes view through a pre-draw
                    // listener registered on its view tree.
                    fragment.binding.animatedShapesView.viewTreeObserver.addOnPreDrawListener(
                        ShapesPreDrawListener(fragment.binding.animatedShapesView, baseColor, colors)
                    )
                    // The root background is cleared so that it does not cover the animated
                    // shapes.
                    fragment.binding.root.background = null
                } else {
                    // The animation is stopped before the view is hidden, so it does not keep
                    // running while invisible.
                    fragment.binding.animatedShapesView.stopAnimation()
                    fragment.binding.animatedShapesView.hide()
                    fragment.binding.backgroundImage.show()
                    // A new crossfader is created on each call, but it reads and stores the
                    // previous cover on the fragment, so fades chain across calls.
                    ArtworkUtils.loadPaletteFromBitmap(blurredBitmap, fragment.requireContext(), 15, DrawableCrossfader(fragment))
                }
            }
            else -> {
                fragment.binding.animatedShapesView.stopAnimation()
                fragment.binding.animatedShapesView.hide()
                fragment.binding.backgroundImage.show()
                ArtworkUtils.loadPaletteFromBitmap(blurredBitmap, fragment.requireContext(), 15, DrawableCrossfader(fragment))
            }
        }
    }
}
