package app.viewmodel

import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.ui.quickitem.dir.DirEntity
import java.io.File

/**
 * The song folders of the media database, each marked when it is pinned or hidden.
 */
class RemoteFileWalker {
    suspend fun walk(): List<DirEntity> {
        val database = MyApplication.instance.getDatabase()
        val pinned = database.favDirDao().getAll().map { it.dir }.toHashSet()
        val hidden = database.blockDirDao().getAll().map { it.dir }.toHashSet()
        return MyApplication.instance.getDirDao().getAllDirectories().map {
            DirEntity(File(it.path).name, it.path, it.audioCount, it.path in hidden, it.path in pinned)
        }
    }
}
