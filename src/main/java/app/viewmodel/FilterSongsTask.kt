/*
 * Scans registered storages of type 1 and returns songs found in the visible ones, minus any whose
 * path also appears in a scan of the hidden ones. The result is empty when no type-1 storage
 * exists or none is visible, and the second scan runs only if some are hidden.
 */
package app.viewmodel

import app.audio2.AudioMediaSearcher
import ink.trantor.android.media.audio.AudioMediaEntity2
import ink.trantor.coneplayer.MyApplication
import kotlinx.coroutines.CoroutineScope

class FilterSongsTask(private val holder: StorageViewModel) {
    suspend operator fun CoroutineScope.invoke(): Iterable<AudioMediaEntity2> {
        val registry = holder.storageDao.getAll()
        val folders = registry.filter { it.storageType == 1 }
        if (folders.isEmpty()) return emptyList()
        val active = folders.filter { it.visible }
        if (active.isEmpty()) return emptyList()
        val app = MyApplication.instance
        val discoveries = AudioMediaSearcher.scanMediaStorages(app, active)
        val retired = folders.filterNot { it.visible }
        if (retired.isEmpty()) return discoveries
        val muted = AudioMediaSearcher.scanMediaStorages(MyApplication.instance, retired)
        // Songs found in hidden storages are removed from the visible results
        val blockedPaths = muted.map { it.path }.toSet()
        // Matching is by exact path, so a file reached through both a visible and a hidden folder
        // is dropped.
        return discoveries.filterNot { it.path in blockedPaths }
    }
}
