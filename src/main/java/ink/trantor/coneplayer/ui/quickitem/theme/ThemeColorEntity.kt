package ink.trantor.coneplayer.ui.quickitem.theme

import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * One colour theme to choose in the appearance settings: its index (the setting
 * settings_theme_index), its two colours, and the theme style it applies.
 */
data class ThemeColorEntity(
    val themeIndex: Int,
    val primaryColor: Int,
    val secondaryColor: Int,
    val theme: Int
) : QuickItemData {
    /**
     * The colour themes, each with its colours and style in normal, medium and high contrast.
     */
    enum class ThemeColor(
        val index: Int,
        val primaryColor: Int,
        val secondaryColor: Int,
        val mediumPrimaryColor: Int,
        val mediumSecondaryColor: Int,
        val highPrimaryColor: Int,
        val highSecondaryColor: Int,
        val theme: Int,
        val mediumContrastTheme: Int,
        val highContrastTheme: Int
    ) {
        DEFAULT(
            0, R.color.lists_theme_primary, R.color.lists_theme_secondary, R.color.lists_theme_primary,
            R.color.lists_theme_secondary, R.color.lists_theme_primary, R.color.lists_theme_secondary,
            R.style.Theme_ConePlayer, R.style.Theme_ConePlayer, R.style.Theme_ConePlayer
        )
    }

    override fun getSectionText(): String = ""

    override fun isHit(searchKey: String): Boolean = false

    companion object {
        /**
         * The style of the theme at index in the given contrast (1 medium, 2 high, else normal);
         * an unknown index gives the first theme.
         */
        @JvmStatic
        fun themeOf(index: Int, contrast: Int): Int {
            val color = ThemeColor.entries.firstOrNull { it.index == index } ?: ThemeColor.entries.first()
            return when (contrast) {
                1 -> color.mediumContrastTheme
                2 -> color.highContrastTheme
                else -> color.theme
            }
        }
    }
}
