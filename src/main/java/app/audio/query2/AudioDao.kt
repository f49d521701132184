/*
 * Wraps Room access to the Audio table: reads that return full entities, narrow projections or
 * per-album and per-format aggregates, plus deletes and a single-track upsert. The default methods
 * build on the annotated queries: findByPath delegates to findByPathAndCue with fixed cue times,
 * deleteInChunks loops over deleteByIds, and upsert looks a row up by path and cue times before
 * choosing between update and insert inside one transaction.
 */
package app.audio.query2

import android.util.Log
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface AudioDao {
    /**
     * With IGNORE, a conflicting row is skipped rather than replaced, and Room then returns -1
     * instead of the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(audio: AudioEntity): Long

    @Update
    suspend fun update(audio: AudioEntity)

    @Query("SELECT * FROM Audio")
    suspend fun getAllAudio(): List<AudioEntity>
    /**
     * Selects only four columns so the rows map onto the smaller AudioMinimalInfo type without
     * loading whole entities.
     */
    @Query("SELECT id, data, date_modify,audio_type FROM Audio")
    suspend fun getPathsAndDates(): List<AudioMinimalInfo>

    @Query("SELECT * FROM Audio WHERE id = :id LIMIT 1")
    suspend fun getById(id: Long): AudioEntity?

    @Query("SELECT * FROM Audio WHERE data = :data AND cue_start_time = :cueStartTime AND cue_end_time = :cueEndTime LIMIT 1")
    suspend fun findByPathAndCue(
        data: String,
        cueStartTime: Long,
        cueEndTime: Long,
    ): AudioEntity?

    suspend fun findByPath(data: String): AudioEntity? {
        // Matches only rows whose cue start and end are both -1, so rows stored for the same path
        // with other cue times are never returned here.
        return findByPathAndCue(data, -1L, -1L)
    }

    @Query("SELECT * FROM Audio WHERE album = :album AND album_artist = :albumArtist")
    suspend fun getAlbumTracks(album: String, albumArtist: String): List<AudioEntity>

    @Query("SELECT data FROM Audio WHERE album = :albumName AND album_artist = :albumArtist")
    suspend fun getPathsByAlbum(albumName: String, albumArtist: String): List<String>

    /**
     * Yields one artist per matching row, so repeated artists stay repeated, and ids with no row
     * simply add nothing.
     */
    @Query("SELECT artist FROM audio WHERE id IN (:ids)")
    suspend fun getArtistsByIds(ids: List<Long>): List<String>

    @Query("SELECT id, artist, album FROM audio")
    suspend fun getIdArtistAlbums(): List<AudioArtistMinimalInfo>

    @Query("SELECT artist FROM audio WHERE data IN (:paths)")
    suspend fun getArtistsByPaths(paths: List<String>): List<String>

    @Query("DELETE FROM Audio WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: List<Long>)

    /**
     * The transaction makes all chunks succeed or fail together, so a failure midway leaves no
     * partial deletion.
     */
    @Transaction
    suspend fun deleteInChunks(ids: List<Long>) {
        // Chunks of 900 keep each statement's bound parameters under SQLite's host-parameter
        // limit; 2000 ids run as three deletes of 900, 900 and 200.
        ids.chunked(900).forEach { deleteByIds(it) }
    }

    /**
     * LIKE '/storage%' is a prefix test, and SQLite's LIKE ignores ASCII case.
     */
    @Query(
        """
        SELECT data FROM Audio
        WHERE source_type = 0
          AND data LIKE '/storage%'
        """
    )
    suspend fun getPathsBySourceType(): List<String>

    /**
     * Produces strings of the form 《title》:comment, so title A with comment x gives 《A》:x; a NULL
     * title makes the whole string NULL, and DISTINCT drops identical results.
     */
    @Query(
        """
    SELECT DISTINCT '《' || title || '》' || ':' || comment 
    FROM Audio
    WHERE album = :album
      AND comment != ''
      AND comment IS NOT NULL
    """
    )
    suspend fun getCommentsByAlbum(album: String): List<String>

    /**
     * One row per album and album_artist pair, skipping empty album_artist; MIN and MAX of date
     * give the first and last year, and groups are ordered by first year.
     */
    @Query(
        """
    SELECT 
        album, 
        album_artist, 
        MIN(date) AS first_year, 
        MAX(date) AS last_year,
        COUNT(*) AS song_count
    FROM Audio
    WHERE album_artist != ''
    GROUP BY album, album_artist
    ORDER BY first_year ASC
    """
    )
    suspend fun getAlbumSummaries(): List<AlbumSyncInfo>

    /**
     * The argument is used as a LIKE pattern, so partial matches need wildcards supplied by the
     * caller.
     */
    @Query("SELECT id, artist, album FROM audio WHERE artist LIKE :artistName")
    suspend fun getByArtistName(artistName: String): List<AudioArtistMinimalInfo>
/**
 * Each list is wrapped in commas after turning ' / ' separators into commas, so 'A / unknown'
 * becomes ',A,unknown,' and matches, while 'unknownX' does not; both artist and album_artist must
 * contain the entry.
 */
@Query(
        """
SELECT * FROM Audio
WHERE (
    ',' || REPLACE(artist, ' / ', ',') || ',' LIKE '%,' || 'unknown' || ',%'
) AND (
    ',' || REPLACE(album_artist, ' / ', ',') || ',' LIKE '%,' || 'unknown' || ',%'
)
"""
    )
    suspend fun getUnknownArtistTracks(): List<AudioEntity>

    @Query("SELECT DISTINCT genre FROM Audio WHERE genre != '' ORDER BY genre ASC")
    suspend fun getGenres(): List<String>

    /**
     * The first INSTR requires data to start with directory plus '/'; SUBSTR from LENGTH + 2 skips
     * that prefix, and the second INSTR rejects any further slash. With directory /m, /m/a.flac is
     * kept and /m/sub/b.flac is not.
     */
    @Query(
        """
    SELECT * FROM Audio
    WHERE INSTR(data, :directory || '/') = 1
      AND INSTR(SUBSTR(data, LENGTH(:directory) + 2), '/') = 0
    ORDER BY album, disc_number, track
    """
    )
    suspend fun getTracksInDirectory(directory: String): List<AudioEntity>

    /**
     * Applies the same direct-child filter as getTracksInDirectory, further limited to one source
     * type.
     */
    @Query(
        """
    SELECT COUNT(*) FROM Audio
    WHERE source_type = :sourceType
      AND INSTR(data, :directory || '/') = 1
      AND INSTR(SUBSTR(data, LENGTH(:directory) + 2), '/') = 0
    """
    )
    suspend fun countInDirectory(directory: String, sourceType: Int): Int

    /**
     * The subquery collects non-empty titles that occur more than once, and sorting by title
     * places their rows next to each other.
     */
    @Query(
        """
        SELECT *
        FROM Audio
        WHERE title IN (
            SELECT title
            FROM Audio
            WHERE title != ''
            GROUP BY title
            HAVING COUNT(*) > 1
        )
        ORDER BY title ASC
        """
    )
    suspend fun getDuplicateTitleTracks(): List<AudioEntity>

    /**
     * The ratio divides by all rows, including those with an empty format, so 3 of 8 gives 0.375
     * and the ratios can sum below 1. Multiplying by 1.0 avoids integer division, and NOCASE
     * grouping merges FLAC and flac.
     */
    @Query(
        """
        SELECT 
            format,
            COUNT(*) AS count,
            ROUND(COUNT(*) * 1.0 / (SELECT COUNT(*) FROM Audio), 4) AS ratio,
            SUM(size) AS totalSize
        FROM Audio
        WHERE format != ''
        GROUP BY format COLLATE NOCASE
        ORDER BY count DESC
    """
    )
    suspend fun getFormatStats(): List<FormatInfo>

    @Query(
        """
    SELECT DISTINCT organization FROM Audio
    WHERE album = :album
    """
    )
    suspend fun getOrganizationsByAlbum(album: String): List<String>

    private fun log(message: String) {
        Log.d("AudioDao", message)
    }

    /** 增量更新：按路径与 CUE 时间查找，已存在且有变化（或强制）时更新，不存在时插入 */
    @Transaction
    suspend fun upsert(newAudio: AudioEntity, forceUpdate: Boolean) {
        // A track is identified by path plus both cue times, so each cue segment of one file is
        // its own row.
        val oldAudio = findByPathAndCue(
            newAudio.data,
            newAudio.cueStartTime,
            newAudio.cueEndTime
        )

        if (oldAudio != null) {
            // Change is detected only through dateModify, so a tag edit that leaves the date
            // unchanged is written only when forceUpdate is set.
            if (oldAudio.dateModify != newAudio.dateModify || forceUpdate) {
                log("${newAudio.data} ⚠️在数据库中已存在，且发生变化，更新数据库")
                // Keeps the stored id and dateAdded and takes every other field from newAudio.
                update(
                    AudioEntity(
                        id = oldAudio.id,
                        title = newAudio.title,
                        album = newAudio.album,
                        artist = newAudio.artist,
                        albumArtist = newAudio.albumArtist,
                        albumId = newAudio.albumId,

                        date = newAudio.date,
                        genre = newAudio.genre,

                        track = newAudio.track,
                        trackTotal = newAudio.trackTotal,
                        discNumber = newAudio.discNumber,
                        discTotal = newAudio.discTotal,

                        lyricist = newAudio.lyricist,
                        composer = newAudio.composer,

                        copyright = newAudio.copyright,
                        comment = newAudio.comment,
                        encoder = newAudio.encoder,

                        replayGainAlbumGain = newAudio.replayGainAlbumGain,
                        replayGainAlbumPeak = newAudio.replayGainAlbumPeak,
                        replayGainTrackGain = newAudio.replayGainTrackGain,
                        replayGainTrackPeak = newAudio.replayGainTrackPeak,

                        companyNumber = newAudio.companyNumber,
                        productNumber = newAudio.productNumber,
                        isrc = newAudio.isrc,
                        serialNumber = newAudio.serialNumber,
                        purchaseNumber = newAudio.purchaseNumber,

                        organization = newAudio.organization,
                        rating = newAudio.rating,

                        data = newAudio.data,

                        duration = newAudio.duration,

                        dateAdded = oldAudio.dateAdded,
                        dateModify = newAudio.dateModify,

                        size = newAudio.size,
                        format = newAudio.format,

                        sampleRate = newAudio.sampleRate,
                        bitDepth = newAudio.bitDepth,
                        channelCount = newAudio.channelCount,
                        bitRate = newAudio.bitRate,
                        containerMimeType = newAudio.containerMimeType,
                        sampleMimeType = newAudio.sampleMimeType,

                        cueStartTime = newAudio.cueStartTime,
                        cueEndTime = newAudio.cueEndTime,
                        audioType = newAudio.audioType,
                        sourceType = newAudio.sourceType,
                        webDavConfig = newAudio.webDavConfig,
                    )
                )
            } else {
                log("${newAudio.data} 在数据库中已存在，无数据变化，不操作数据库")
            }
        } else {
            log("$newAudio ⭕️在数据库中不存在，插入数据库")
            // Because insert uses IGNORE, a conflicting row leaves the table unchanged and this
            // logs -1.
            val id = insert(newAudio)
            log("$newAudio 插入成功，id: $id")
        }
    }
}
