package app.ui.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ListItemThemeColorBinding
import kotlin.jvm.functions.Function3

/**
 * Thin wrapper over the generated inflate. ThemeColorListInflater does exactly the same.
 */
object ThemeColorItemInflater : Function3<LayoutInflater, ViewGroup, Boolean, ListItemThemeColorBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ListItemThemeColorBinding {
        return ListItemThemeColorBinding.inflate(inflater, parent, attachToParent)
    }

}
