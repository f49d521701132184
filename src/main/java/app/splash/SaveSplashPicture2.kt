package app.splash

import ink.trantor.coneplayer.MyApplication
import java.io.File

/**
 * Saves the path of the given splash [file] as the daily splash picture.
 */
class SaveSplashPicture2(
    private val file: File
) {
    /**
     * Stores the existing file's absolute path under "daily_splash".
     */
    suspend operator fun invoke() {
        // 保存图片路径作为启动图
        MyApplication.GlobalPrefs.putGlobalString("daily_splash", file.absolutePath)
    }
}
