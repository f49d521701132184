/*
 * Makes sure the splash image named by the URL's last path segment exists in the app's files
 * directory, then stores its absolute path in global preferences on the main dispatcher. An
 * existing file skips the network entirely. Otherwise an HTTP GET fetches it, and the path is
 * stored only when the copy step returns non-null.
 */
package app.splash

import app.image.ImageFiles
import ink.trantor.coneplayer.MyApplication
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads the splash image from [url] and saves it, then persists its path.
 *
 * @param url The remote URL of the image to download.
 */
class DownloadSplashImage(
    private val viewModel: SplashViewModel,
    private val url: String
) {
    suspend operator fun invoke() {
        // 用url最后一段（去掉查询参数）作为文件名
        val fileName = url.substringAfterLast('/').substringBefore('?')
        val savePath = MyApplication.instance.filesDir
        // The existence check goes by name only, so an earlier download with the same name is
        // reused without fetching again; a URL ending in /img/sun.jpg?v=2 maps to sun.jpg.
        val targetFile = File(savePath, fileName)
        if (!targetFile.exists()) {
            // 下载图片文件
            var connection: java.net.HttpURLConnection? = null
            val result = try {
                connection = java.net.URL(url).openConnection() as java.net.HttpURLConnection
                connection.apply {
                    requestMethod = "GET"
                    connectTimeout = 5000
                    readTimeout = 5000
                    doInput = true
                    connect()
                }
                // Any status other than 200 yields null, so no path is stored.
                if (connection.responseCode == 200) {
                    connection.inputStream.use { inputStream ->
                        ImageFiles.copyStreamToFile(
                            MyApplication.instance,
                            inputStream,
                            fileName
                        )
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                // Network and copy failures are logged and turned into null rather than thrown, so
                // the calling coroutine carries on normally.
                e.printStackTrace()
                null
            } finally {
                // Runs on success and failure alike; connection is still null if building the URL
                // threw.
                connection?.disconnect()
            }

            if (result != null) {
                // 保存图片路径
                withContext(Dispatchers.Main) {
                    val file = targetFile
                    // The stored path is targetFile, built from the same name given to the copy
                    // step, not the copy's returned value.
                    SaveSplashPicture1(file).invoke()
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                val file = targetFile
                SaveSplashPicture2(file).invoke()
            }
        }
    }
}
