package app.image

import androidx.palette.graphics.Palette

/**
 * Hands the swatches of a generated palette to [callback]. A palette that failed gives a set with
 * every swatch null.
 */
class AlbumLoader(private val callback: (PaletteColorSet) -> Unit) : Palette.PaletteAsyncListener {
    override fun onGenerated(palette: Palette?) {
        callback(
            PaletteColorSet(
                palette?.dominantSwatch,
                palette?.vibrantSwatch,
                palette?.darkVibrantSwatch,
                palette?.lightVibrantSwatch,
                palette?.mutedSwatch,
                palette?.darkMutedSwatch,
                palette?.lightMutedSwatch
            )
        )
    }
}
