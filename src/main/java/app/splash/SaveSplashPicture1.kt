package app.splash

import ink.trantor.coneplayer.MyApplication
import java.io.File

/**
 * Saves the path of the given splash [file] as the daily splash picture.
 */
class SaveSplashPicture1(
    private val file: File
) {
    /**
     * Overwrites any earlier path stored under "daily_splash".
     */
    suspend operator fun invoke() {
        // 保存图片路径作为启动图
        MyApplication.GlobalPrefs.putGlobalString("daily_splash", file.absolutePath)
    }
}
