package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ListItemThemeColorBinding
import kotlin.jvm.functions.Function3

/**
 * Identical to ThemeColorItemInflater: both delegate to ListItemThemeColorBinding.inflate.
 */
object ThemeColorListInflater : Function3<LayoutInflater, ViewGroup, Boolean, ListItemThemeColorBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ListItemThemeColorBinding {
        return ListItemThemeColorBinding.inflate(inflater, parent, attachToParent)
    }

}
