package app.ui.insets

import android.view.View
import graphicscompat.InsetsCompat
import viewcompat.ArtistLoader
import viewcompat.TopDayRecord

class InsetsPaddingListener : ArtistLoader {
    override fun onApplyWindowInsets(
        v: View,
        insets: TopDayRecord,
    ): TopDayRecord {
        // 519 is the bit mask of inset types the view is padded for
        val systemBars: InsetsCompat = insets.impl.getInsets(519)

        // Each side's padding is replaced outright by the inset, so any padding set earlier is
        // lost.
        v.setPadding(
            systemBars.left,
            systemBars.top,
            systemBars.right,
            systemBars.bottom,
        )

        return insets
    }
}
