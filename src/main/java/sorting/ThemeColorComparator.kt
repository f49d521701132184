package sorting

import android.graphics.Color
import ink.trantor.coneplayer.ui.quickitem.theme.ThemeColorEntity

/** Orders the theme colours around the colour wheel by the hue of their primary colour. */
class ThemeColorComparator : Comparator<ThemeColorEntity> {
    override fun compare(a: ThemeColorEntity, b: ThemeColorEntity): Int = hue(a.primaryColor).compareTo(hue(b.primaryColor))

    private fun hue(color: Int): Float = FloatArray(3).also { Color.colorToHSV(color, it) }[0]
}
