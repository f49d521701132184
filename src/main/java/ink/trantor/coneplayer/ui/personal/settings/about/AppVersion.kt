package ink.trantor.coneplayer.ui.personal.settings.about

/**
 * 应用版本信息数据类
 */
data class AppVersion(
    var versionName: String = "",
    var versionCode: Int = 0,
    var versionDate: String = "",
    var versionInfo: String = "",
    var versionPage: String = ""
)
