/*
 * Configures a ClickBuilder for the lyric settings screen: enables it, then sets a fresh
 * ConfigProvider and an OpenLyriconRepoAction bound to the owner fragment.
 */
package app.settings.handlers

import app.image.ClickBuilder

class ClickConfigurer(
    val owner: LyricSettingsFragment
) : Function1<ClickBuilder, Unit> {
    override fun invoke(builder: ClickBuilder) {
        builder.enabled = true

        val configProvider = ConfigProvider()
        builder.config = configProvider

        val openRepoAction = OpenLyriconRepoAction(owner)
        builder.action = openRepoAction
    }
}
