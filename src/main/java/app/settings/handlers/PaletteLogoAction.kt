/*
 * Callback with two jobs, chosen by kind. Kind 0 copies a logo entry's component name into the
 * GlobalSettingsStore passed as value. Any other kind colors MainFragment's background gradient
 * from an extracted palette. The target and value must match the kind, or the casts throw. In the
 * palette path the gradient always ends at the theme's colorOnTertiaryContainer, and only its
 * start color varies.
 */
package app.settings.handlers

import android.graphics.Color
import animation2.resolveThemeColor
import animation2.withAlpha
import animation2.withLightness
import app.image.PaletteColorSet
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.page.MainFragment
import ink.trantor.coneplayer.store.GlobalSettingsStore
import ink.trantor.coneplayer.ui.quickitem.logo.LogoEntity
import ink.trantor.quickui.quickadapter.QuickItemData

class PaletteLogoAction(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {

        when (kind) {
            0 -> {
                val logo = target as QuickItemData
                val settings = value as GlobalSettingsStore

                // The item must be a LogoEntity; any other QuickItemData throws ClassCastException
                // here.
                settings.logoComponentName = (logo as LogoEntity).componentName
            }

            else -> {
                val fragment = target as MainFragment
                val colors = value as PaletteColorSet

                val context = fragment.requireContext()
                val noColor = context.resolveThemeColor(R.attr.colorOnTertiaryContainer)

                // In day mode the start color is taken from the first swatch that exists. The
                // domain swatch comes first, set to lightness 0.8 with alpha 200. The light
                // vibrant swatch is next, at lightness 0.8 without the alpha change. If neither
                // exists, the start is transparent. Night mode always starts transparent.
                if (!MyApplication.GlobalPrefs.getInstance().isNightMode()) {
                    when {
                        colors.domainSwatch != null -> {
                            fragment.binding.backgroundView.setGradientColors(
                                withLightness(0.8f, colors.domainSwatch.rgb).withAlpha(200),
                                noColor
                            )
                        }

                        colors.lightVibrantSwatch != null -> {
                            fragment.binding.backgroundView.setGradientColors(
                                withLightness(0.8f, colors.lightVibrantSwatch.rgb),
                                noColor
                            )
                        }

                        else -> {
                            fragment.binding.backgroundView.setGradientColors(
                                Color.TRANSPARENT,
                                noColor
                            )
                        }
                    }
                } else {
                    fragment.binding.backgroundView.setGradientColors(
                        Color.TRANSPARENT,
                        noColor
                    )
                }
            }
        }
    }
}
