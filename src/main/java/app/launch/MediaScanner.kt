/*
 * Builds and maintains the audio library tables from local files and WebDAV nodes, with every
 * table reached through the callback object. scanFile reads one local file's tags, duration and
 * stream format and upserts one entity. When a CUE sheet sits beside the file and
 * ActiveCodeVerifier.isActiveCodeValid() is true, it upserts one entity per CUE track instead.
 * readWebDavTags reads tags over a proxy file descriptor backed by ranged fetches, then posts a
 * LaunchTask to the class's own handler thread. syncTracks and syncFolders rebuild the artist or
 * folder table from the audio table when it is empty, and otherwise recount only the entries
 * touched by the given path lists.
 */
package app.launch

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.ParcelFileDescriptor
import android.os.storage.StorageManager
import android.util.Log
import app.artwork.ArtworkCache
import app.audio.query2.Artist
import app.audio.query2.AudioEntity
import app.audio.query2.Dir
import app.pro.ActiveCodeVerifier
import app.tags.EditableTitle
import app.tags.TagFetcher
import app.tags.TagMetadata
import app.text.DocumentFileUtils
import com.google.gson.Gson
import com.kyant.taglib.TagLib
import ink.trantor.android.base.webdav.WebDavConfig
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import java.io.File
import kotlinx.coroutines.coroutineScope
import media.cue.CueSheetParser
import webdav.CachedFileCallback
import webdav.RangeFetcher
import webdav.WebDavNode

class MediaScanner(
    val appContext: MyApplication,
    val scope: MyApplication,
    val callback: MyApplication,
) {
    /**
     * A looper thread that is started as soon as the scanner is built. readWebDavTags posts its
     * LaunchTask here, so that work runs later on this thread and not in the calling coroutine.
     */
    val handler = Handler(HandlerThread("media db handler thread").apply { start() }.looper)

    interface ScanListener {
        fun onPathFound(path: String)

        fun onScanFinished()

        fun onScanResult(path: String, success: Boolean)
    }

    companion object {
        /**
         * Lives in the companion object, so a single flag is shared by every MediaScanner
         * instance.
         */
        var scanning = false

        /**
         * Looks for a sibling sheet with the same base name, so /music/a.flac maps to
         * /music/a.cue. Returns null when the audio file does not exist, when it has no parent, or
         * when no such sheet exists.
         */
        fun findCueFile(audioFile: File): File? {
            if (!audioFile.exists()) return null
            val baseName = audioFile.nameWithoutExtension
            val parent = audioFile.parentFile ?: return null
            val cueFile = File(parent, "$baseName.cue")

            return if (cueFile.exists()) cueFile else null
        }

        /**
         * Returns the container duration in milliseconds, or 0 when the source cannot be opened or
         * has no duration key. The retriever is released in every case.
         */
        fun readDurationMs(path: String): Long {
            val mmr = MediaMetadataRetriever()

            return try {
                mmr.setDataSource(path)
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            } finally {
                mmr.release()
            }
        }

        fun logDebug(message: String) {
            Log.d("MediaStoreZygote", message)
        }

        // Timestamps above 10^12 are taken as milliseconds and turned into seconds.
        fun toSeconds(value: Long): Long {
            // For example, 1_700_000_000_000 becomes 1_700_000_000, while 1_700_000_000 is
            // returned unchanged because it is not above the threshold.
            return if (value > 1_000_000_000_000L) value / 1000 else value
        }

        /**
         * Both folder methods use this, so the folder keys they write and recount agree. Returns
         * null for a bare name such as "song.flac", and falls back to the raw parent string when
         * canonicalisation throws.
         */
        fun canonicalParentPath(path: String): String? {
            val parent = File(path).parent ?: return null
            return try {
                File(parent).canonicalPath
            } catch (_: Exception) {
                parent
            }
        }
    }

    /**
     * One incremental sync of the library against the audio files found on the device, given as
     * path to modification time.
     */
    suspend fun startScan(fileTimestamps: MutableMap<String, Long>, listener: ScanListener?) =
        coroutineScope { with(LibrarySyncJob(this@MediaScanner, fileTimestamps, listener)) { execute() } }

    /**
     * When the artist table holds no rows, the three lists are ignored and every artist is rebuilt
     * from the audio table. Otherwise only the artists touched by the lists are recounted.
     */
    suspend fun syncTracks(
        insertedPaths: List<String>,
        insertedUrls: List<String>,
        removedPaths: List<String>,
    ) {
        val artistCount = callback.getArtistDao().countArtists()
        if (artistCount == 0) {
            rebuildArtists()
        } else {
            refreshSearchIndex(insertedPaths, insertedUrls, removedPaths)
        }
    }

    /**
     * Same choice as syncTracks, made for the folder table: a full rebuild when it is empty,
     * otherwise a recount of the parents of the given paths.
     */
    suspend fun syncFolders(
        insertedPaths: List<String>,
        insertedUrls: List<String>,
        removedPaths: List<String>,
    ) {
        val folderCount = callback.getDirDao().countDirectories()
        if (folderCount == 0) {
            rebuildFolders()
        } else {
            refreshFolderIndex(insertedPaths, insertedUrls, removedPaths)
        }
    }

    /**
     * Has two branches: a single entity read from the file's own tags, or one entity per CUE track
     * when a sheet exists and the verifier passes. Both branches upsert with false as the second
     * argument.
     */
    suspend fun scanFile(path: String) {
        val cueFile = findCueFile(File(path))
        if (cueFile == null || !ActiveCodeVerifier.isActiveCodeValid()) {
            // If the tags cannot be read, nothing is written for this path.
            val trackInfo = TagFetcher.readTags(File(path), false) ?: return

            val duration = readDurationMs(path)
            val file = File(path)
            // Both timestamps come from the modification time, which is in milliseconds; toSeconds
            // later stores them as seconds.
            val dateAdded = file.lastModified()
            val dateModify = file.lastModified()
            val size = file.length()
            val fileName = file.name
            // The extension is the text after the last dot: "song.flac" gives "flac", "a.tar.gz"
            // gives "gz", and "README" gives "".
            val ext =
                if (fileName.isNotEmpty() && fileName.lastIndexOf('.') != -1) {
                    fileName.substring(fileName.lastIndexOf('.') + 1)
                } else {
                    ""
                }
            // When the format cannot be read, the numeric fields fall back to -1 and the MIME
            // strings fall back to "".
            val metadata = callback.readAudioFormat(file)

            val sampleRate = metadata?.sampleRate ?: -1
            val bitDepth = metadata?.bitDepth ?: -1
            val channelCount = metadata?.channelCount ?: -1
            val bitRate = metadata?.bitrate ?: -1
            val containerMimeType = metadata?.containerMimeType ?: ""
            val sampleMimeType = metadata?.sampleMimeType ?: ""
            // Blank tags become "unknown". A blank title becomes the file name without its
            // extension, so "01 Intro.mp3" gives "01 Intro".
            val artist = trackInfo.artist.ifBlank { "unknown" }
            val albumArtist = trackInfo.albumArtist().ifBlank { "unknown" }
            val title = trackInfo.title.ifBlank { file.nameWithoutExtension }
            val album = trackInfo.album.ifBlank { "unknown" }
            val date = trackInfo.date()
            val genre = trackInfo.genre()
            val track = trackInfo.trackNumber()
            val trackTotal = trackInfo.trackTotal()
            val disc = trackInfo.discNumber()
            val discTotal = trackInfo.discTotal()
            val lyricist = trackInfo.lyricist()
            val composer = trackInfo.composer()
            val copyright = trackInfo.copyright()
            val comment = trackInfo.comment
            val encoder = trackInfo.encoder()
            val albumGain = trackInfo.replayGainAlbumGain()
            val albumPeak = trackInfo.replayGainAlbumPeak()
            val trackGain = trackInfo.replayGainTrackGain()
            val trackPeak = trackInfo.replayGainTrackPeak()
            val companyNumber = trackInfo.companyNumber()
            val productNumber = trackInfo.productNumber()
            val isrc = trackInfo.isrc()
            val serialNumber = trackInfo.serialNumber()
            val purchaseNumber = trackInfo.purchaseNumber()
            val organization = trackInfo.organization()
            val rating = trackInfo.rating()
            // The two -1L values fill the slots that the CUE branch fills with track start and end
            // times. "single" stands where that branch passes "cue". The 0 and "" stand where
            // readWebDavTags passes 1 and its connection JSON.
            val audioId =
                AudioEntity(
                    title,
                    album,
                    artist,
                    albumArtist,
                    date,
                    genre,
                    track,
                    trackTotal,
                    disc,
                    discTotal,
                    lyricist,
                    composer,
                    copyright,
                    comment,
                    encoder,
                    albumGain,
                    albumPeak,
                    trackGain,
                    trackPeak,
                    companyNumber,
                    productNumber,
                    isrc,
                    serialNumber,
                    purchaseNumber,
                    organization,
                    rating,
                    path,
                    duration,
                    toSeconds(dateAdded),
                    toSeconds(dateModify),
                    size,
                    ext,
                    sampleRate,
                    bitDepth,
                    channelCount,
                    bitRate,
                    containerMimeType,
                    sampleMimeType,
                    -1L,
                    -1L,
                    "single",
                    0,
                    "",
                )
            // The entity is handed to callback before it is written. The false flag contrasts with
            // true in readWebDavTags. The write is awaited: the sync rebuilds folders and artists
            // from the table right after the imports.
            callback.updateSongsFromTrack(audioId)
            callback.audioDao2().upsert(audioId, false)
            return
        }

        // A CUE sheet next to the audio file splits it into one entry per track.
        val album = appContext.getString(R.string.cue_is_active, cueFile)
        // The message is built with the local sheet file before the document lookup is tried.
        logDebug(album)
        try {
            // The sheet is opened through the document tree URI stored under "music_document_url".
            // If that preference is blank, or the path cannot be mapped into the tree, no entity
            // at all is written for this audio file.
            val backupUrl = MyApplication.GlobalPrefs.getGlobalString("music_document_url")
            val uri = backupUrl.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }
            if (null != uri) {
                // Maps the sheet's absolute path to a document inside the stored tree. A null
                // result skips the rest of the CUE handling silently.
                DocumentFileUtils.documentUriFromTreePath(
                        appContext,
                        uri,
                        cueFile.absolutePath,
                    )
                    ?.let { tempFile ->
                        val message = appContext.getString(R.string.cue_is_active, tempFile)
                        logDebug(message)
                        val cueSheet =
                            CueSheetParser.parseCueSheet(
                                appContext.contentResolver.openInputStream(tempFile.uri)
                            )
                        if (cueSheet != null) {
                            // The album length is passed on in seconds as a Double: 245_300 ms
                            // gives 245.3.
                            val albumDuration = readDurationMs(path) / 1000.0
                            val musicInfoList = CueSheetParser.toMusicInfos(cueSheet, albumDuration)
                            // Finds the first case-insensitive "cd", "disc", "disk" or "part"
                            // followed by digits anywhere in the path. "/music/Album CD2/x.flac"
                            // gives disc 2, "Disc 10" gives 10, and no match gives 1. In
                            // "discography" no digits follow "disc", so it does not match.
                            val cdRegex = "(?i)(?:cd|disc|disk|part)\\s*([0-9]+)".toRegex()
                            val match = cdRegex.find(path)
                            val diskNumber = match?.groupValues?.getOrNull(1)?.toIntOrNull() ?: 1
                            // An empty track list, or tags that cannot be read from the audio
                            // file, leave this path with no entries.
                            if (musicInfoList.isNotEmpty()) {
                                val tagInfo = TagFetcher.readTags(File(path), false)
                                if (tagInfo != null)
                                    for (info in musicInfoList) {
                                        // The track total is the number of CUE tracks, so a
                                        // 12-track sheet stores 12 on every entry.
                                        val trackTotal = musicInfoList.size
                                        val trackNum = info.trackNumber
                                        // Each entry's length is its end minus its start, in the
                                        // units toMusicInfos returns, which are also the units of
                                        // the start and end values stored below.
                                        val cueTrackDuration = info.trackEndTime - info.trackStartTime
                                        val file = File(path)
                                        val dateAdded = file.lastModified()
                                        val dateModify = file.lastModified()
                                        val size = file.length()
                                        val fileName = file.name
                                        val ext =
                                            if (
                                                fileName.isNotEmpty() &&
                                                    fileName.lastIndexOf('.') != -1
                                            ) {
                                                fileName.substring(fileName.lastIndexOf('.') + 1)
                                            } else {
                                                ""
                                            }
                                        val metadata = callback.readAudioFormat(file)
                                        val bitRate = metadata?.bitrate ?: -1
                                        val bitDepth = metadata?.bitDepth ?: -1
                                        val sampleRate = metadata?.sampleRate ?: -1
                                        val channelCount = metadata?.channelCount ?: -1
                                        val containerMimeType = metadata?.containerMimeType ?: ""
                                        val sampleMimeType = metadata?.sampleMimeType ?: ""
                                        val artist =
                                            info.trackArtist?.takeIf { it.isNotBlank() } ?: "unknown"
                                        val albumArtist =
                                            info.albumArtist?.takeIf { it.isNotBlank() } ?: "unknown"
                                        val title =
                                            info.trackTitle?.takeIf { it.isNotBlank() }
                                                ?: file.nameWithoutExtension
                                        val album =
                                            info.album?.takeIf { it.isNotBlank() } ?: "unknown"
                                        val date = info.date ?: ""
                                        val genre = info.genre ?: ""
                                        val disc = diskNumber
                                        val discTotal = tagInfo.discTotal()
                                        val lyricist = ""
                                        val composer = ""
                                        val copyright = ""
                                        val comment = ""
                                        val encoder = tagInfo.encoder()
                                        val albumGain = tagInfo.replayGainAlbumGain()
                                        val albumPeak = tagInfo.replayGainAlbumPeak()
                                        val trackGain = tagInfo.replayGainTrackGain()
                                        val trackPeak = tagInfo.replayGainTrackPeak()
                                        val companyNumber = tagInfo.companyNumber()
                                        val productNumber = tagInfo.productNumber()
                                        val isrc = tagInfo.isrc()
                                        val serialNumber = tagInfo.serialNumber()
                                        val purchaseNumber = tagInfo.purchaseNumber()
                                        val organization = tagInfo.organization()
                                        val rating = tagInfo.rating()
                                        val audioId =
                                            AudioEntity(
                                                title,
                                                album,
                                                artist,
                                                albumArtist,
                                                date,
                                                genre,
                                                trackNum,
                                                trackTotal,
                                                disc,
                                                discTotal,
                                                lyricist,
                                                composer,
                                                copyright,
                                                comment,
                                                encoder,
                                                albumGain,
                                                albumPeak,
                                                trackGain,
                                                trackPeak,
                                                companyNumber,
                                                productNumber,
                                                isrc,
                                                serialNumber,
                                                purchaseNumber,
                                                organization,
                                                rating,
                                                path,
                                                cueTrackDuration,
                                                toSeconds(dateAdded),
                                                toSeconds(dateModify),
                                                size,
                                                ext,
                                                sampleRate,
                                                bitDepth,
                                                channelCount,
                                                bitRate,
                                                containerMimeType,
                                                sampleMimeType,
                                                info.trackStartTime,
                                                info.trackEndTime,
                                                "cue",
                                                0,
                                                "",
                                            )
                                        // Every CUE entry carries the same path and is told apart
                                        // by its start and end times and the "cue" marker. Unlike
                                        // the single-file branch, updateSongsFromTrack is not
                                        // called here.
                                        callback.audioDao2().upsert(audioId, false)
                                    }
                            }
                        }
                    }
            }
        } catch (e: Exception) {
            // Any exception in the CUE branch is only logged and is not rethrown. The audio file
            // is then left without entries, and scanFile returns normally.
            val album = appContext.getString(R.string.failed_to_parse_cue_sheet, cueFile, e)
            logDebug(album)
        }
    }

    /**
     * Recomputes every artist from the audio table. When a track's artist string splits into two
     * names, its id and album are counted under both names. Nothing is inserted when the audio
     * table returns no rows.
     */
    suspend fun rebuildArtists() {
        val alo = callback.audioDao2()
        val ao = callback.getArtistDao()
        val artistAlbums = alo.getIdArtistAlbums()
        if (artistAlbums.isEmpty()) {
            return
        }
        // The linked map keeps artists in the order they were first seen, and that order is the
        // insert order.
        val grouped = linkedMapOf<String, SelectionState>()
        for (entity in artistAlbums) {
            val artists = entity.artist.ifBlank { "unknown" }
            val album = entity.album

            for (name in callback.splitArtists(artists)) {
                val state = grouped.getOrPut(name) { SelectionState() }
                state.queued += entity.id
                // Tracks with a blank album add to the song count but not to the album count.
                if (album.isNotBlank()) {
                    state.finished += album
                }
            }
        }
        val result =
            grouped.mapTo(ArrayList(grouped.size)) { (name, state) ->
                Artist(name = name, songCount = state.queued.size, albumCount = state.finished.size)
            }

        // Only artists found in the rows are inserted. Any stale rows are left to the DAO.
        ao.insertArtists(result)
    }

    /**
     * Recomputes the folder table. Each row is keyed by the canonical parent of the track path and
     * always uses source type 0.
     */
    suspend fun rebuildFolders() {
        val alo = callback.audioDao2()
        val fo = callback.getDirDao()
        val filePaths = alo.getPathsBySourceType()
        if (filePaths.isEmpty()) {
            return
        }
        val grouped = linkedMapOf<String, Int>()
        for (filePath in filePaths) {
            val folderPath = canonicalParentPath(filePath) ?: continue
            // For example, /m/a/1.flac, /m/a/2.flac and /m/b/3.flac give {/m/a: 2, /m/b: 1}.
            grouped[folderPath] = (grouped[folderPath] ?: 0) + 1
        }
        // Reached when every path lacked a parent, and no empty insert is made.
        if (grouped.isEmpty()) {
            return
        }
        val result =
            grouped.mapTo(ArrayList(grouped.size)) { (path, count) ->
                Dir(path = path, sourceType = 0, audioCount = count)
            }

        fo.insertDirectories(result)
    }

    /**
     * Recounts the artists touched by a sync. Each name gets its song and album counts rebuilt
     * from the audio table, or is deleted when no track credits it any longer.
     */
    suspend fun refreshSearchIndex(
        insertedPaths: List<String>,
        insertedUrls: List<String>,
        removedPaths: List<String>,
    ) {
        val alo = callback.audioDao2()
        val affectedArtistNames = LinkedHashSet<String>()

        affectedArtistNames += insertedPaths
        if (insertedUrls.isNotEmpty() || removedPaths.isNotEmpty()) {
            // Each getArtistsByPaths call receives at most 500 paths, so 1200 paths are looked up
            // as 500, 500 and 200.
            for (paths in (insertedUrls + removedPaths).chunked(500)) {
                affectedArtistNames += alo.getArtistsByPaths(paths)
            }
        }
        val artistNames = LinkedHashSet<String>()

        // Blank artist strings count as "unknown". Each string is split into single names, and the
        // set removes duplicates across tracks.
        for (rawArtist in affectedArtistNames) {
            val artist = rawArtist.ifBlank { "unknown" }
            artistNames += callback.splitArtists(artist)
        }
        if (artistNames.isEmpty()) {
            return
        }
        val artistDao = callback.getArtistDao()
        for (name in artistNames) {
            // The LIKE pattern is a substring match, so the query for "Ann" also returns tracks
            // credited to "Anna". The exact split check below drops those tracks.
            val like = "%$name%"
            val contributions = alo.getByArtistName(like)

            val trackIds = LinkedHashSet<Long>()
            val albumNames = LinkedHashSet<String>()
            for (contribution in contributions) {
                val artists = contribution.artist.ifBlank { "unknown" }
                if (name !in callback.splitArtists(artists)) {
                    continue
                }
                trackIds += contribution.id
                val album = contribution.album
                if (album.isNotBlank()) {
                    albumNames += album
                }
            }
            // With no track left for the name, its row is removed. Otherwise it is written with
            // counts recomputed from scratch, not adjusted by a difference.
            if (trackIds.isEmpty()) {
                artistDao.deleteByName(name)
            } else {
                artistDao.insertArtist(Artist(name = name, songCount = trackIds.size, albumCount = albumNames.size))
            }
        }
    }

    /**
     * Recounts only the folders that are parents of inserted, inserted-URL or removed paths. Each
     * folder is rewritten with its current count for source type 0, or deleted when the count
     * reaches 0.
     */
    suspend fun refreshFolderIndex(
        insertedPaths: List<String>,
        insertedUrls: List<String>,
        removedPaths: List<String>,
    ) {
        val folderPaths = LinkedHashSet<String>()

        for (path in insertedPaths) {
            canonicalParentPath(path)?.let { folderPaths += it }
        }
        for (url in insertedUrls) {
            canonicalParentPath(url)?.let { folderPaths += it }
        }
        for (path in removedPaths) {
            canonicalParentPath(path)?.let { folderPaths += it }
        }
        if (folderPaths.isEmpty()) {
            return
        }
        val directoryDao = callback.getDirDao()
        val audioDao = callback.audioDao2()
        for (folderPath in folderPaths) {
            // For example, removing the last file of /m/b gives a count of 0, so that folder's row
            // is deleted. Adding a file to /m/a rewrites that row with the new total.
            val count = audioDao.countInDirectory(folderPath, 0)
            if (count > 0) {
                directoryDao.insertDirectory(Dir(path = folderPath, sourceType = 0, audioCount = count))
            } else {
                directoryDao.deleteByPathAndSourceType(folderPath, 0)
            }
        }
    }

    /**
     * Reads tags from a remote node without downloading it whole. RangeFetcher and
     * CachedFileCallback serve a read-only proxy descriptor, and its callbacks run on
     * TagFetcher.handler. The reads here therefore must not run on that handler's thread.
     */
    suspend fun readWebDavTags(
        appContext: MyApplication,
        url: WebDavNode,
        metadata: EditableTitle,
    ) {
        val app = callback

        var audioTags: TagMetadata? = null
        var durationMs = 0L
        // The extension check ignores case, so "WAV" also counts. The result is the flag passed to
        // TagLib and also decides whether artwork is saved.
        val isWavConversion = url.extension.lowercase() == "wav"
        val proxyHandler = TagFetcher.handler
        var pfd: ParcelFileDescriptor? = null
        try {
            android.util.Log.d(
                "AudioTagReader",
                "============================== start(extraArtwork: $isWavConversion) ==============================",
            )
            val proxy = RangeFetcher(url)
            val cachedCallback = CachedFileCallback(proxy)
            val sm = appContext.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            pfd = sm.openProxyFileDescriptor(ParcelFileDescriptor.MODE_READ_ONLY, cachedCallback, proxyHandler)

            // The !! fails only if opening the proxy returned null, and that failure is caught
            // below like any other read error.
            val metadataTagLib =
                TagLib.getMetadata(pfd!!.fd, isWavConversion)

            android.util.Log.d("AudioTagReader", "============================== end ==============================")
            // The tags are kept before the duration read, so a later failure still leaves them
            // usable.
            audioTags = TagMetadata(metadataTagLib)
            // The length is read over the same descriptor; a failed read keeps 0 and the tags.
            val mmr = MediaMetadataRetriever()
            try {
                mmr.setDataSource(pfd.fileDescriptor)
                durationMs = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
            } finally {
                mmr.release()
            }
        } catch (e: Exception) {
            // Any failure before the tags are built leaves audioTags null, and the method then
            // returns at the null check below.
            e.printStackTrace()
        } finally {
            // A failure while closing is ignored, so it cannot replace the result of the read.
            try {
                pfd?.close()
            } catch (e: Exception) {
                // skip
            }
        }

        // This runs before the null check, so after a failed read the cache call receives a null
        // picture for the URL.
        if (isWavConversion) {
            ArtworkCache.saveEmbeddedArtwork(app, audioTags?.pictureData(), url.toUrl().toString())
        }

        if (audioTags == null) {
            logDebug("get audio tag from webDAV failed, audioPath: ${url.toUrl()}")
            return
        }

        // Blank artist and album-artist tags become "unknown", as in scanFile.
        val artist = audioTags.artist().takeIf { it.isNotBlank() } ?: "unknown"
        val albumArtist = audioTags.albumArtist().takeIf { it.isNotBlank() } ?: "unknown"
        // Holds the node's connection fields (user name, password, base URL, directory flag,
        // remote path) as JSON in the entity's last field.
        val dataJson =
            WebDavConfig(url.userName, url.password, url.getBaseUrl(), url.isDirectory, url.getRemotePath())

        val jsonData = Gson().toJson(dataJson)

        val audioDao = callback.audioDao2()
        // Date added, date modified and size are carried over from an existing row with the same
        // URL string, and are -1 when there is none.
        val oldSong = audioDao.findByPath(url.toUrl().toString())
        // This constructor call has a different argument layout from the one in scanFile, with a
        // leading 0 and an extra "" after the album artist. Its stream format comes from the
        // metadata parameter and is not read from the remote file.
        val audioId =
            AudioEntity(
                0,
                audioTags.title.ifBlank { "" },
                audioTags.album().ifBlank { "unknown" },
                artist,
                albumArtist,
                "",
                audioTags.date(),
                audioTags.genre(),
                audioTags.trackNumber(),
                audioTags.trackTotal(),
                audioTags.discNumber(),
                audioTags.discTotal(),
                audioTags.lyricist(),
                audioTags.composer(),
                audioTags.copyright(),
                audioTags.comment,
                audioTags.encoder(),
                audioTags.replayGainAlbumGain(),
                audioTags.replayGainAlbumPeak(),
                audioTags.replayGainTrackGain(),
                audioTags.replayGainTrackPeak(),
                audioTags.companyNumber(),
                audioTags.productNumber(),
                audioTags.isrc(),
                audioTags.serialNumber(),
                audioTags.purchaseNumber(),
                audioTags.organization(),
                audioTags.rating(),
                url.toUrl().toString(),
                durationMs,
                oldSong?.dateAdded ?: -1L,
                oldSong?.dateModify ?: -1L,
                oldSong?.size ?: -1L,
                url.extension,
                metadata.sampleRate,
                metadata.bitDepth,
                metadata.channelCount,
                metadata.bitrate,
                metadata.containerMimeType,
                metadata.sampleMimeType,
                -1L,
                -1L,
                "single",
                1,
                jsonData,
            )

        // The callback sees the entity first. The remaining work is posted to the handler thread
        // as a LaunchTask with true, and this method returns without waiting for that task.
        callback.updateSongsFromTrack(audioId)
        handler.post(LaunchTask(this, audioId, true))
    }
}
