/*
 * Mutable holder of a slogan, app text and AppVersion entries.
 */
package ink.trantor.coneplayer.ui.personal.settings.about

data class AppVersionInfo(
    var slogan: String = "",
    var appInfo: String = "",
    var appVersionList: List<AppVersion> = emptyList(),
)
