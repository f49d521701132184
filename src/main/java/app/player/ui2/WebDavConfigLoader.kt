/*
 * Finds the track's database record by data path and acts only for source type 1. It registers the
 * path under the callback's key, deserializes the stored WebDAV config JSON with Gson, and passes
 * a WebDavNode built from it to the app scanner. Because load suspends, it must run inside a
 * coroutine.
 */
package app.player.ui2

import androidx.media3.common.MediaItem
import app.json.GsonHolder
import app.media.dataPath
import app.remote.RemoteMediaRegistry
import app.scan.ScanCallback
import webdav.WebDavNode
import ink.trantor.android.base.webdav.WebDavConfig
import ink.trantor.coneplayer.MyApplication

// 从数据库读取该曲目的记录，若来源类型为 1（WebDAV），解析其 WebDAV 配置并构造远程节点交给 scanner 处理
class WebDavConfigLoader(
    private val mediaItem: MediaItem,
    private val callback: ScanCallback
) {
    suspend fun load() {
        val app = MyApplication.INSTANCE
        val audio = app.audioDao2.findByPath(mediaItem.dataPath)
        // When no record exists, load ends without reaching the scanner.
        val webDav = audio ?: return
        if (webDav.sourceType != 1) return

        val path = mediaItem.dataPath
        val application = MyApplication.INSTANCE
        // Registration happens before the config is parsed, so the path is already registered by
        // the time parsing runs.
        RemoteMediaRegistry.register(application, callback.key, path)

        val gson = GsonHolder.gson
        val configJson = webDav.webDavConfig
        val config = gson.fromJson(configJson, WebDavConfig::class.java)
        val item = when (config) {
            else -> WebDavNode(
                config.userName, config.password, config.webDAVHost,
                config.isDir, config.filePath
            )
        }

        val instance = MyApplication.INSTANCE
        // The application instance is passed as the first argument, along with the node and the
        // callback.
        instance.scanner.scan(instance, item, callback)
    }
}
