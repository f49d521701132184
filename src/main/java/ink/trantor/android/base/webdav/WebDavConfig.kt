/*
 * Bundles WebDAV login, host, a directory flag and an optional file path.
 */
package ink.trantor.android.base.webdav

data class WebDavConfig(
    val userName: String,
    val password: String,
    val webDAVHost: String,
    val isDir: Boolean,
    val filePath: String = ""
)
