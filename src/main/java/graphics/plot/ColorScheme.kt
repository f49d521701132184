package graphics.plot

/**
 * One opaque colour of the app's drawing schemes, given as 0xRRGGBB.
 */
class ColorScheme(val rgb: Int) {
    companion object {
        /** A card's own colour before it shows an image. */
        @JvmField
        val DEFAULT = ColorScheme(0xFFFFFF)

        /** The colour behind an image on a card. */
        @JvmField
        val CARD = ColorScheme(0xEEEEEE)
    }
}
