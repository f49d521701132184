/*
 * Holds the lyric display settings, each with a default, so a config can be built with only the
 * values that change.
 */
package app.lyrics.render

import android.graphics.Color
import android.graphics.Typeface
import android.text.Layout

/**
 * hitLineScale is the scale a line reaches at full enter or exit progress, and normalLineTextColor
 * is the starting color of that animation's blend toward the background.
 */
data class LyricRenderConfig(
    val hitLineOffsetYVerticalPercent: Float = 0.15f,
    val textSizePercent: Float = 0.075f,
    val verticalSpacePercent: Float = 1.0f,
    val lineSpacingMult: Float = 1.0f,
    val hitLineScale: Float = 1.0f,
    val secondLineScale: Float = 0.6f,
    val textAlignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
    val textPaddingHorizontal: Float = 0.0f,
    val textTypeface: Typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL),
    val textBlur: Boolean = false,
    val scrollDelay: Boolean = false,
    val isKaraokeGradient: Boolean = true,
    val isKaraokeRise: Boolean = false,
    val hitLineTextColor: Int = Color.WHITE,
    val normalLineTextColor: Int = 0x88FFFFFF.toInt()
)
