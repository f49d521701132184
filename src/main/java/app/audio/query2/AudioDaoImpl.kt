/*
 * Implements AudioDao on top of the Room database handle. Each method passes a query or
 * transaction object to performSuspending, or wraps a default AudioDao body in
 * performInTransactionSuspending, and then casts the untyped result back to the declared type.
 * Reads pass isReadOnly = true and inTransaction = false. The writes insert, update and
 * deleteByIds use a writable connection inside a transaction. Three methods build their SQL at
 * call time, because an IN list needs one placeholder per element. The four entity adapters are
 * built once per DAO instance and each holds fixed SQL.
 */
package app.audio.query2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.util.appendPlaceholders
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import app.audio.query.AlbumArtistTagFilter
import app.audio.query.AudioFileListQuery
import app.audio.query.AudioRowQuery
import app.audio.query.ComposerTagFilter
import app.audio.query.MultiTaskFunction
import app.audio.query.TrackNumberTagFilter
import grouping.IdArtistAlbumsQuery
import ink.trantor.android.media.mediastore.MediaStoreDatabase_Impl
import lyric.LyricMediaLambda

/**
 * Each cast of the generic Room result to a List or entity type is unchecked, so that warning is
 * silenced for the whole class.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class AudioDaoImpl(
    private val __db: MediaStoreDatabase_Impl,
) : AudioDao {
    /**
     * This adapter is public, unlike the replace and delete adapters, so any code holding this DAO
     * can reach it. Its statement skips a row that hits a conflict instead of failing.
     */
    public val __insertAdapterOfAudioEntity: EntityInsertAdapter<AudioEntity> =
        AudioInsertIgnoreAdapter()

    /**
     * This runs the same 45-column insert, but SQLite replaces a conflicting row instead of
     * skipping it.
     */
    private val __insertAdapterOfAudioEntity_1: EntityInsertAdapter<AudioEntity> =
        AudioInsertReplaceAdapter()

    private val __deleteAdapterOfAudioEntity: EntityDeleteOrUpdateAdapter<AudioEntity> =
        AudioDeleteAdapter()

    public val __updateAdapterOfAudioEntity: EntityDeleteOrUpdateAdapter<AudioEntity> =
        AudioUpdateAdapter()

    /**
     * The argument pair true, false means isReadOnly and inTransaction, so the read runs on a
     * read-only connection with no transaction.
     */
    public override suspend fun getAllAudio(): List<AudioEntity> =
        performSuspending(__db, true, false, AllAudioQuery(0)) as List<AudioEntity>

    /**
     * The IN list is built at run time. For ids [4, 9, 12], appendPlaceholders adds three
     * comma-separated ?, giving IN (?,?,?), and StringListQuery binds the ids in that order. An
     * empty list yields IN (), which SQLite accepts and which matches no rows.
     */
    public override suspend fun getArtistsByIds(ids: List<Long>): List<String> = run {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT artist FROM audio WHERE id IN (")
        val _inputSize: Int = ids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        performSuspending(__db, true, false, StringListQuery(_sql, ids)) as List<String>
    }

    public override suspend fun getIdArtistAlbums(): List<AudioArtistMinimalInfo> =
        performSuspending(__db, true, false, IdArtistAlbumsQuery(1))

    public override suspend fun getTracksInDirectory(dir: String): List<AudioEntity> =
        performSuspending(__db, true, false, AudioInFolderQuery(dir)) as List<AudioEntity>

    /**
     * This uses the same placeholder pattern, keyed on the data column, so each string in paths
     * becomes one ? compared against stored paths.
     */
    public override suspend fun getArtistsByPaths(paths: List<String>): List<String> = run {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT artist FROM audio WHERE data IN (")
        val _inputSize: Int = paths.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        performSuspending(__db, true, false, StringListQuery2(_sql, paths))
    }

    public override suspend fun getOrganizationsByAlbum(album: String): List<String> =
        performSuspending(__db, true, false, MultiTaskFunction(album, 1)) as List<String>

    public override suspend fun getDuplicateTitleTracks(): List<AudioEntity> =
        performSuspending(__db, true, false, AlbumArtistTagFilter(1)) as List<AudioEntity>

    public override suspend fun getByArtistName(artist: String): List<AudioArtistMinimalInfo> =
        performSuspending(__db, true, false, IdArtistAlbumsQuery(1, artist))

    /**
     * The cast keeps the nullable type, so a lookup that finds no matching row can reach the
     * caller as null.
     */
    public override suspend fun getById(id: Long): AudioEntity? =
        performSuspending(__db, true, false, AudioByIdQuery(id)) as AudioEntity?

    public override suspend fun insert(audio: AudioEntity): Long =
        performSuspending(__db, false, true, InsertAudioTransaction(this, audio))

    public override suspend fun getPathsByAlbum(album: String, artist: String): List<String> =
        performSuspending(__db, true, false, DataPathsByAlbumQuery(album, artist)) as List<String>

    public override suspend fun getAlbumTracks(album: String, artist: String): List<AudioEntity> =
        performSuspending(__db, true, false, AudioByAlbumQuery(album, artist)) as List<AudioEntity>

    public override suspend fun getPathsAndDates(): List<AudioMinimalInfo> =
        performSuspending(__db, true, false, AudioFileListQuery(1)) as List<AudioMinimalInfo>

    public override suspend fun getGenres(): List<String> =
        performSuspending(__db, true, false, ComposerTagFilter(1)) as List<String>

    /**
     * The delete runs as a write (false, true) inside a transaction. Its IN list follows the same
     * placeholder rule as getArtistsByIds. A list longer than SQLite's host-parameter limit makes
     * the statement fail to prepare.
     */
    public override suspend fun deleteByIds(ids: List<Long>) {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM Audio WHERE id IN (")
        val _inputSize: Int = ids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        performSuspending(__db, false, true, BindAndExecuteQuery(_sql, ids))
    }

    public override suspend fun getCommentsByAlbum(album: String): List<String> =
        performSuspending(__db, true, false, LyricMediaLambda(album, 1)) as List<String>

    public override suspend fun getAlbumSummaries(): List<AlbumSyncInfo> =
        performSuspending(__db, true, false, AlbumSummaryOrEditAppQuery(0)) as List<AlbumSyncInfo>

    public override suspend fun getPathsBySourceType(): List<String> =
        performSuspending(__db, true, false, StoragePathQuery(0)) as List<String>

    /**
     * This is writable and transactional like insert, and the block receives this DAO together
     * with the entity.
     */
    public override suspend fun update(audio: AudioEntity) {
        performSuspending(__db, false, true, DeleteAudioTransaction(this, audio))
    }

    /**
     * The default upsert body of AudioDao runs inside one transaction. Every read and write it
     * makes commits together, and an exception thrown anywhere in it rolls all of them back.
     */
    public override suspend fun upsert(audio: AudioEntity, force: Boolean) {
        performInTransactionSuspending(__db) {
            super@AudioDaoImpl.upsert(audio, force)
        }
    }

    /**
     * The default deleteInChunks body gets the same wrapping, so all of its deletes commit as one
     * unit or none do.
     */
    public override suspend fun deleteInChunks(ids: List<Long>) {
        performInTransactionSuspending(__db) {
            super@AudioDaoImpl.deleteInChunks(ids)
        }
    }

    public override suspend fun countInDirectory(dir: String, sourceType: Int): Int =
        performSuspending(__db, true, false, CountAudioInPathQuery(sourceType, dir)) as Int

    /**
     * Several rows may share one data path and are told apart only by their cue start and end
     * times, so all three values must match.
     */
    public override suspend fun findByPathAndCue(data: String, cueStartTime: Long, cueEndTime: Long):
        AudioEntity? =
        performSuspending(__db, true, false, AudioByDataAndCueQuery(data, cueStartTime, cueEndTime)) as AudioEntity?

    public override suspend fun getUnknownArtistTracks(): List<AudioEntity> =
        performSuspending(__db, true, false, AudioRowQuery(1)) as List<AudioEntity>

    public override suspend fun getFormatStats(): List<FormatInfo> =
        performSuspending(__db, true, false, TrackNumberTagFilter(1)) as List<FormatInfo>
}
