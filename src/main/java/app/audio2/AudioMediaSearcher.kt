/*
 * Finds audio files through the MediaStore external audio table. Two lookups translate between a
 * row's _ID and its DATA path. A scan turns a list of storage entries into AudioMediaEntity2
 * records: scanMediaStorages calls queryAudiosInDirectory2 for each directory storage. That query
 * narrows rows with SQL LIKE clauses built from the shared keywordSelection and keywordPatterns
 * fields, then rechecks every path against the real filesystem. Results are merged by path and
 * trimmed by a minimum duration read from settings.
 */
package app.audio2

import android.content.Context
import android.provider.MediaStore
import android.util.Log
import app.audio.storage.AudioStorage
import logging.Logger
import ink.trantor.android.media.audio.AudioMediaEntity2
import ink.trantor.coneplayer.MyApplication
import java.io.File
import java.util.Locale

object AudioMediaSearcher {
    /**
     * Each entry yields one DISPLAY_NAME LIKE clause and one pattern below, so the two derived
     * fields stay in step with this list and with each other.
     */
    val keywords = listOf("", "", "", "", "")
    val keywordSelection = if (keywords.isEmpty()) {
        null
    } else {
        // Clauses are joined with AND, so a row must satisfy every keyword; with three keywords
        // the string holds three ? placeholders.
        keywords.joinToString(" AND ") { "(${MediaStore.Audio.Media.DISPLAY_NAME} LIKE ?)" }
    }
    val keywordPatterns = if (keywords.isEmpty()) {
        null
    } else {
        // Each pattern is % followed by the lowercased keyword, so it matches display names ending
        // with that keyword; Locale.ROOT avoids locale-specific case rules.
        keywords.map { "%${it.lowercase(Locale.ROOT)}" }.toTypedArray()
    }

    /**
     * Returns the _ID of the first row whose DATA equals path exactly, or null when the query
     * gives no cursor, no row or a null _ID; use closes the cursor.
     */
    fun getAudioIdByPath(application: MyApplication, path: String): Long? {
        var id: Long? = null
        application.contentResolver
            .query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Audio.Media._ID),
                MediaStore.Audio.Media.DATA + "=?",
                arrayOf(path),
                null
            )
            ?.use {
                val columnIndex = it.getColumnIndex(MediaStore.Audio.Media._ID)
                if (it.moveToNext() && (it.isNull(columnIndex).not())) {
                    id = it.getLong(columnIndex)
                }
            }
        return id
    }

    /**
     * Inverse of getAudioIdByPath: looks up the DATA path for an _ID, returning null in the same
     * cases of no cursor, no row or a null column.
     */
    fun getAudioPathById(id: Long, application: MyApplication): String? {
        var path: String? = null
        application.contentResolver
            .query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Audio.Media.DATA),
                MediaStore.Audio.Media._ID + "=?",
                arrayOf(id.toString()),
                null
            )?.use {
                val columnIndex = it.getColumnIndex(MediaStore.Audio.Media.DATA)
                if (it.moveToNext() && (it.isNull(columnIndex).not())) {
                    path = it.getString(columnIndex)
                }
            }
        return path
    }

    fun scanMediaStorages(context: MyApplication, mediaStorages: List<AudioStorage>): List<AudioMediaEntity2> {
        if (mediaStorages.isEmpty()) return emptyList()
        // Keyed by path, so a file reached through overlapping storages appears once, with the
        // entry from the later storage replacing the earlier one.
        val audios = mutableMapOf<String, AudioMediaEntity2>()
        for (storage in mediaStorages) {
            // Only storage type 1, whose storageUri is used as a filesystem directory, is scanned;
            // entries of any other type add nothing.
            when (storage.storageType) {
                1 -> {
                    val directory = File(storage.storageUri)
                    val audiosInDirectory = queryAudiosInDirectory2(
                        context,
                        directory,
                        storage.recursive
                    )
                    for (audio in audiosInDirectory) {
                        audios[audio.path] = audio
                    }
                }
            }
        }
        // Tracks shorter than the duration setting (seconds; none when unset) stay out of the library.
        val minMillis = (context.getSettingsDao().roomKVDao.getInt()?.value ?: 0) * 1000L
        // For example, a stored 30 becomes 30000 ms and drops a 29-second track; a missing value
        // gives 0 and keeps every track with a non-negative duration.
        return audios.values.filter { it.durationMillis >= minMillis }
    }

    /**
     * Queries MediaStore as an index, then filters the rows by real filesystem paths.
     *
     * - recursive=true  -> include subfolders
     * - recursive=false -> direct children only
     */
    fun queryAudiosInDirectory2(
        context: Context,
        rootDir: File,
        recursive: Boolean,
    ): List<AudioMediaEntity2> {
        // The canonical form resolves symlinks and .. segments so it compares equal to the
        // canonicalized file paths below; if canonicalization throws, the absolute path is used,
        // and /sdcard/Music/ becomes /sdcard/Music.
        val root = runCatching { rootDir.canonicalPath }
            .getOrDefault(rootDir.absolutePath)
            .trimEnd(File.separatorChar)
        // A root of / trims to an empty string, so scanning the filesystem root returns nothing.
        if (root.isBlank()) return emptyList()

        // Candidate set from MediaStore index, then strict filesystem filtering.
        val likePattern = root.trimEnd(File.separatorChar) + "/%"
        val selection = if (keywordSelection != null) {
            "($keywordSelection) AND (${MediaStore.Audio.Media.DATA} LIKE ?)"
        } else {
            "${MediaStore.Audio.Media.DATA} LIKE ?"
        }
        // Keyword patterns come first and the path pattern last, matching the order of ?
        // placeholders in selection; reordering would bind the wrong values.
        val selectionArgs = (keywordPatterns?.toList() ?: emptyList()) + likePattern
        val projection = arrayOf(
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ARTIST,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.DATE_MODIFIED,
            MediaStore.Audio.Media.TRACK,
        )

        val result = ArrayList<AudioMediaEntity2>()
        try {
            context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs.toTypedArray(),
                null
            )?.use { c ->
                val idxData = c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                val idxSize = c.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
                val idxTitle = c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)
                val idxArtist = c.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)
                val idxAlbum = c.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)
                // ALBUM_ARTIST and TRACK use getColumnIndex, so a missing column yields -1 and a
                // default value instead of aborting the query as the other columns would.
                val idxAlbumArtist = c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ARTIST)
                val idxDuration = c.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
                val idxDateAdded = c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)
                val idxDateModified = c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)
                val idxTrack = c.getColumnIndex(MediaStore.Audio.Media.TRACK)

                while (c.moveToNext()) {
                    val path = c.getString(idxData) ?: continue

                    // Filesystem-safe filter
                    if (recursive) {
                        // Accepts root itself or anything under root plus a separator, so
                        // /sdcard/Music2/a.mp3 is rejected for root /sdcard/Music although a plain
                        // prefix test would pass it; if canonicalization fails, the raw stored
                        // path is compared.
                        val p = runCatching { java.io.File(path).canonicalPath }
                            .getOrDefault(path)
                            .trimEnd(File.separatorChar)
                        if (p != root && !p.startsWith(root + File.separator)) {
                            continue
                        }
                    } else {
                        // Keeps a file only when its canonical parent equals root, so
                        // /sdcard/Music/a.mp3 passes and /sdcard/Music/Live/b.mp3 does not; a path
                        // without a parent is skipped.
                        val parent = java.io.File(path).parentFile ?: continue
                        val p = runCatching { parent.canonicalPath }
                            .getOrDefault(parent.absolutePath)
                            .trimEnd(File.separatorChar)
                        if (p != root) {
                            continue
                        }
                    }

                    // Map to AudioMediaEntity2
                    val file = java.io.File(path)
                    val displayName = file.name
                    // Rows whose path yields a blank file name are skipped.
                    if (displayName.isBlank()) continue

                    val title = c.getString(idxTitle).orEmpty()
                    val artist = c.getString(idxArtist).orEmpty()
                    val album = c.getString(idxAlbum).orEmpty()
                    val albumArtist =
                        if (idxAlbumArtist >= 0) c.getString(idxAlbumArtist)
                        else null

                    val duration = c.getLong(idxDuration)
                    val dateAdded = c.getLong(idxDateAdded)
                    val dateModified = c.getLong(idxDateModified)

                    // TRACK may be Int or String
                    val track = when {
                        idxTrack < 0 -> 0
                        c.getType(idxTrack) == android.database.Cursor.FIELD_TYPE_INTEGER ->
                            c.getInt(idxTrack)
                        // String values such as 3/12 keep the part before the slash, giving 3;
                        // unparsable strings, null and other column types give 0.
                        c.getType(idxTrack) == android.database.Cursor.FIELD_TYPE_STRING ->
                            c.getString(idxTrack).orEmpty().substringBefore('/').toIntOrNull() ?: 0
                        else -> 0
                    }

                    result.add(
                        AudioMediaEntity2(
                            displayName = displayName,
                            fileSize = c.getLong(idxSize),
                            path = path,
                            titleTag = title,
                            artist = artist,
                            album = album,
                            albumArtist = albumArtist,
                            durationMillis = duration,
                            dateAdded = dateAdded,
                            dateModified = dateModified,
                            track = track
                        )
                    )
                }
            }
        } catch (t: Throwable) {
            // Any failure, including a missing required column, ends the scan and returns the rows
            // collected so far, possibly none; the error is logged only when Logger.enabled is
            // true.
            if (Logger.enabled) {
                val msg = "queryAudiosInDirectory(recursive=$recursive) error: $t"
                Log.e("AudioMediaSearcher", msg)
                Logger.append(msg)
            }
        }

        return result
    }
}
