/*
 * Turns the result of a database backup into a WebDAV upload. On failure, the toast callback gets
 * false right away. On success, a node is built from the stored account, password and server, and
 * the upload is launched in the view model scope through ExportToCacheLambda.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.db.backup.DatabaseBackup
import app.playlist2.ToastSwitchFunction
import webdav.WebDavNode
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.store.WebDAVStore
import kotlinx.coroutines.launch
import java.io.File

/**
 * 备份结果回调
 * 1. 上传备份文件到WebDAV服务器
 * 2. 备份文件最近更新时间
 */
internal class BackupCallback(
    val store: WebDAVStore,
    val context: Context,
    val viewModel: WebDavViewModel,
    val callback: ToastSwitchFunction,
): DatabaseBackup.BackupCallback {
    override fun onFailure() {
        callback.invoke(false)
    }

    override fun onSuccess(file: File) {
        // The node's remote name comes from the playlist_backup string resource.
        val node = WebDavNode(
            store.account,
            store.password,
            store.server,
            true,
            context.getString(R.string.playlist_backup),
        )
        viewModel.viewModelScope.launch(
            block = ExportToCacheLambda(
                node = node,
                file = file,
                viewModel = viewModel,
                callback = callback
            )
        )
    }
}
