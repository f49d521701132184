/*
 * Reconciles stored audio rows with a map of file paths to modification timestamps, then imports,
 * rescans and removes tracks to match. execute classifies the stored rows in parallel chunks and
 * removes matched paths from the shared fileTimestamps map, so the keys left over become candidate
 * new files, which are then kept only if they exist on disk. Import, update and delete tasks run
 * in that order. Each phase is awaited before the next starts, and all three share one semaphore.
 * Folder and track sync run last with the collected path lists, and progress and results go to the
 * optional listener.
 */
package app.launch

import app.audio.query2.AudioMinimalInfo
import ink.trantor.coneplayer.ArtworkUtils
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.tags.TagMetadata
import ink.trantor.coneplayer.R
import kotlinx.coroutines.Dispatchers.IO as IoDispatcher
import kotlinx.coroutines.sync.Semaphore

/** Scans and incrementally syncs the app database with audio files found in storage. */
class LibrarySyncJob(
    private val syncer: MediaScanner,
    private val fileTimestamps: MutableMap<String, Long>,
    private val listener: MediaScanner.ScanListener?
) {

    /**
     * execute is an extension on CoroutineScope, so every async child belongs to the receiver
     * scope. It also removes keys from the fileTimestamps map the caller passed in.
     */
    suspend fun CoroutineScope.execute() {
        val ctx = syncer.appContext
        MediaScanner.logDebug(ctx.getString(R.string.sync_started))
        MediaScanner.logDebug(ctx.getString(R.string.fetching_records))
        val rows = syncer.callback.audioDao2().getPathsAndDates()
        // Only rows whose path starts with "/storage" are classified, so other rows are never
        // updated or deleted here.
        val amlRows = rows.filter { it.data.startsWith("/storage") }
        MediaScanner.logDebug(ctx.getString(R.string.fetch_time))

        val idsToDelete = mutableListOf<Long>()
        val pathsToUpdate = mutableListOf<String>()
        val pathsDeleted = mutableListOf<String>()
        val keysToRemove = mutableListOf<String>()

        // Rows are classified in chunks of 500 on the IO dispatcher, so 1,200 rows give three
        // tasks of 500, 500 and 200. The tasks only read fileTimestamps; removal waits until
        // awaitAll has returned every chunk.
        val classifyJobs = amlRows.chunked(500).map { chunk ->
            async(IoDispatcher) { ClassifyEntriesTask(chunk, fileTimestamps, syncer).run() }
        }
        classifyJobs.awaitAll().forEach { chunk ->
            idsToDelete.addAll(chunk.deleteIds)
            pathsToUpdate.addAll(chunk.updatePaths)
            // Each chunk's keepPaths holds the paths of rows chosen for deletion, and they are
            // gathered into pathsDeleted for syncFolders.
            pathsDeleted.addAll(chunk.keepPaths)
            keysToRemove.addAll(chunk.allPaths)
        }
        // Whatever remains in the map afterwards is not yet known to the database
        keysToRemove.forEach { fileTimestamps.remove(it) }

        // The leftover keys are checked for existence in chunks of 500, so newPaths holds only
        // paths still present on disk.
        val newPaths = fileTimestamps.keys.chunked(500).map { chunk ->
            async(IoDispatcher) { FilterExistingPathsTask(chunk).run() }
        }.awaitAll().flatten()

        val totalNew = newPaths.size
        val totalUpdated = pathsToUpdate.size
        val totalDeleted = idsToDelete.size
        val hasChanges = totalNew > 0 || totalUpdated > 0 || totalDeleted > 0
        // This flag records whether anything changed, and later decides whether a summary string
        // is built.
        MediaScanner.scanning = hasChanges
        if (hasChanges) listener?.onScanFinished()

        // One semaphore is shared by the import, update and delete phases. It caps concurrent work
        // at 15 even though one coroutine is launched per item.
        val limiter = Semaphore(15)
        val counter = AtomicInteger(0)

        MediaScanner.logDebug(ctx.getString(R.string.found_news, totalNew))
        newPaths.map { path ->
            async(IoDispatcher) {
                ImportFileTask(limiter, syncer, path, counter, totalNew, listener).run()
            }
        }.awaitAll()

        MediaScanner.logDebug(ctx.getString(R.string.update_starting))
        MediaScanner.logDebug(ctx.getString(R.string.found_updates, totalUpdated))
        // The counter is reset so update progress counts from 1 against totalUpdated instead of
        // continuing from the import count.
        counter.set(0)
        pathsToUpdate.map { path ->
            async(IoDispatcher) { UpdateFileTask(limiter, syncer, path, counter, totalUpdated, listener).run() }
        }.awaitAll()

        MediaScanner.logDebug(ctx.getString(R.string.deleting))
        MediaScanner.logDebug(ctx.getString(R.string.found_deletes, totalDeleted))
        idsToDelete.map { id ->
            async(IoDispatcher) { DeleteTrackTask(limiter, syncer, id).run() }
        }.awaitAll()

        if (totalDeleted > 0) {
            listener?.onPathFound(ctx.getString(R.string.found_delete_toast, totalDeleted))
        }

        // Artists of the removed tracks are read before they are deleted from the database
        val deletedArtists =
            if (idsToDelete.isEmpty()) emptyList()
            else idsToDelete.chunked(500).flatMap { chunk -> syncer.callback.audioDao2().getArtistsByIds(chunk) }
        // All ids are removed in one call, only after every DeleteTrackTask has finished.
        syncer.callback.audioDao2().deleteByIds(idsToDelete)

        MediaScanner.logDebug(ctx.getString(R.string.update_finished))
        listener?.onPathFound(ctx.getString(R.string.rebuilding_albums))
        syncer.syncFolders(newPaths, pathsToUpdate, pathsDeleted)

        listener?.onPathFound("正在同步艺术家库...")

        syncer.syncTracks(deletedArtists, newPaths, pathsToUpdate)

        MediaScanner.logDebug(ctx.getString(R.string.album_finished))
        // The summary is built only when the show_sync_msg preference is true and a change was
        // found; otherwise an empty string is sent. For example, 3 new, 1 updated and 0 deleted
        // gives "✅3 ✏️1 ❌0".
        val showSyncMsg = ArtworkUtils.getMainController().getBoolean("show_sync_msg", false)
        val resultDisplay =
            if (showSyncMsg && MediaScanner.scanning) "✅$totalNew ✏️$totalUpdated ❌$totalDeleted"
            else ""
        listener?.onScanResult(resultDisplay, MediaScanner.scanning)
        MediaScanner.logDebug("all taglib tags: ${TagMetadata.propertyKeys.joinToString(",")}")
    }


    private data class Diff(
        val deleteIds: List<Long>,
        val updatePaths: List<String>,
        val keepPaths: List<String>,
        val allPaths: List<String>
    )

    private class ClassifyEntriesTask(
        private val amlRows: List<AudioMinimalInfo>,
        private val fileTimestamps: Map<String, Long>,
        private val syncer: MediaScanner
    ) {
        /**
         * A "single" row found in the map goes to updatePaths when its stored timestamp, in
         * seconds, is later than the row's dateModify. It is marked for deletion if its file is
         * gone. Its path always goes to allPaths. Other row types are marked for deletion when
         * findCueFile returns null, and their path always goes to allPaths.
         */
        fun run(): Diff {
            val deleteIds = mutableListOf<Long>()
            val updatePaths = mutableListOf<String>()
            val keepPaths = mutableListOf<String>()
            val allPaths = mutableListOf<String>()

            for (row in amlRows) {
                val mime = row.audioType
                val id = row.id
                val path = row.data
                if (mime == "single") {
                    val ts = fileTimestamps[path]
                    if (ts != null) {
                        val storedDate = MediaScanner.toSeconds(ts)
                        val rowDate = MediaScanner.toSeconds(row.dateModify)
                        if (storedDate > rowDate) updatePaths.add(path)
                        if (!File(path).exists()) {
                            deleteIds.add(id)
                            keepPaths.add(path)
                        }
                        allPaths.add(path)
                    } else {
                        deleteIds.add(id)
                        keepPaths.add(path)
                    }
                } else {
                    val cue = MediaScanner.findCueFile(File(path))
                    if (cue == null) {
                        deleteIds.add(id)
                        keepPaths.add(path)
                    }
                    allPaths.add(path)
                }
            }
            return Diff(deleteIds, updatePaths, keepPaths, allPaths)
        }
    }

    /**
     * This check touches the file system once per path, which is why execute runs it in parallel
     * chunks.
     */
    private class FilterExistingPathsTask(private val paths: List<String>) {
        fun run(): List<String> = paths.filter { File(it).exists() }
    }

    private class ImportFileTask(
        private val limiter: Semaphore,
        private val syncer: MediaScanner,
        private val path: String,
        private val counter: AtomicInteger,
        private val total: Int,
        private val listener: MediaScanner.ScanListener?
    ) {
        /**
         * The permit is acquired before the try, so finally releases only a permit that was
         * actually taken, even when scanFile throws.
         */
        suspend fun run() {
            limiter.acquire()
            try {
                syncer.scanFile(path)
                val current = counter.incrementAndGet()
                // Progress is reported on every tenth file and on the last one; with total 23,
                // messages go out at 10, 20 and 23. The shared atomic counter gives each task a
                // distinct number.
                if ((current % 10 == 0 || current == total) && listener != null) {
                    listener.onPathFound(syncer.appContext.getString(R.string.import_progress, current, total))
                }
            } finally {
                limiter.release()
            }
        }
    }

    private class UpdateFileTask(
        private val limiter: Semaphore,
        private val syncer: MediaScanner,
        private val path: String,
        private val counter: AtomicInteger,
        private val total: Int,
        private val listener: MediaScanner.ScanListener?
    ) {
        /**
         * This mirrors ImportFileTask but reports with the update_progress string and counts
         * against totalUpdated.
         */
        suspend fun run() {
            limiter.acquire()
            try {
                syncer.scanFile(path)
                val current = counter.incrementAndGet()
                if ((current % 10 == 0 || current == total) && listener != null) {
                    listener.onPathFound(syncer.appContext.getString(R.string.update_progress, current, total))
                }
            } finally {
                limiter.release()
            }
        }
    }

    private class DeleteTrackTask(
        private val limiter: Semaphore,
        private val syncer: MediaScanner,
        private val trackId: Long
    ) {
        /**
         * refreshAudioSongs runs for each id under the shared semaphore. The rows themselves are
         * removed afterwards by deleteByIds in execute.
         */
        suspend fun run() {
            limiter.acquire()
            try {    syncer.callback.refreshAudioSongs(trackId)

            } finally {
                limiter.release()
            }
        }
    }
}
