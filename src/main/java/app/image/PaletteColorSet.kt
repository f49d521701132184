/*
 * Holds seven Palette swatches for one image, each nullable because Palette may find no matching
 * colour.
 */
package app.image

import androidx.palette.graphics.Palette

data class PaletteColorSet(
    val domainSwatch: Palette.Swatch?,
    val vibrantSwatch: Palette.Swatch?,
    val darkVibrantSwatch: Palette.Swatch?,
    val lightVibrantSwatch: Palette.Swatch?,
    val mutedSwatch: Palette.Swatch?,
    val darkMutedSwatch: Palette.Swatch?,
    val lightMutedSwatch: Palette.Swatch?
)
