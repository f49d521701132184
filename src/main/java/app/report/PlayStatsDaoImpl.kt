/*
 * Range-level playback report DAO: each override wraps a query object and runs it through Room
 * with the database reference. insertReport is the only write; it blocks on a writable connection
 * inside a transaction. getTickEvents is the only blocking read, and every other read suspends,
 * read-only and outside a transaction. Several results are cast to the declared return type, so a
 * query result of a different type fails at the cast.
 */
package app.report

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import ink.trantor.android.base.room.AppDatabase_Impl

/**
 * AudioReportDao 的实现。
 *
 * 每个方法都把对应的查询对象交给 Room，在数据库连接上执行。
 */
@Suppress("UNCHECKED_CAST")
class PlayStatsDaoImpl(
    `__db`: AppDatabase_Impl,
) : AudioReportDao {
    val dbRef: RoomDatabase = `__db`

    /**
     * insertAdapter is public, and insertReport passes this instance to AudioReportInsertAction
     * together with the row.
     */
    val insertAdapter: InsertAdapter = InsertAdapter()

    public override fun insertReport(data: AudioReportData) {
        // Blocks the caller until the insert commits; the flags select a writable connection and a
        // transaction.
        performBlocking(dbRef, false, true, AudioReportInsertAction(this, data))
    }

    /**
     * A blocking read, unlike the suspending range queries below; the bounds are passed through
     * unchanged, and TickEventsQuery decides whether they are inclusive.
     */
    public override fun getTickEvents(startTime: Long, endTime: Long): List<AudioReportData> =
        performBlocking(dbRef, true, false, TickEventsQuery(startTime, endTime)) as List<AudioReportData>

    /**
     * The cast to a non-null Long throws if the query yields null for the session.
     */
    public override suspend fun getAlbumPlayTime(session: String): Long =
        performSuspending(dbRef, true, false, AlbumPlayTimeQuery(session, 0)) as Long

    public override suspend fun getFirstEventInRange(startTime: Long, endTime: Long): AudioReportData? =
        performSuspending(dbRef, true, false, FirstEventQuery(startTime, endTime))

    public override suspend fun getHourlyPlayTime(startTime: Long, endTime: Long): List<HourlySum> =
        performSuspending(dbRef, true, false, HourlyPlayQuery(startTime, endTime)) as List<HourlySum>

    public override suspend fun getTopTrackForRange(startTime: Long, endTime: Long): DayTopSong? =
        performSuspending(dbRef, true, false, TopDayQuery(startTime, endTime)) as DayTopSong?

    public override suspend fun getTopAlbums(startTime: Long, endTime: Long): List<AlbumPlayDuration> =
        performSuspending(dbRef, true, false, TopAlbumsQuery(startTime, endTime)) as List<AlbumPlayDuration>

    public override suspend fun getTopArtists(startTime: Long, endTime: Long): List<ArtistPlayDuration> =
        performSuspending(dbRef, true, false, TopArtistsQuery(startTime, endTime)) as List<ArtistPlayDuration>

    public override suspend fun getTopTracks(startTime: Long, endTime: Long): List<SongPlayDuration> =
        performSuspending(dbRef, true, false, TopTracksQuery(startTime, endTime)) as List<SongPlayDuration>

    /**
     * No cast here: the query object's result type already matches Long.
     */
    public override suspend fun getTotalPlayTime(startTime: Long, endTime: Long): Long =
        performSuspending(dbRef, true, false, TotalPlayTimeQuery(startTime, endTime))

    public override suspend fun getTracksByDay(day: String): List<SongPlayDuration> =
        performSuspending(dbRef, true, false, DailyAudioQuery(day))

    public override suspend fun getTopYearMonth(start: Long, end: Long): MonthPlayDuration? =
        performSuspending(dbRef, true, false, TopMonthQuery(start, end))

    public override suspend fun getTopDay(start: Long, end: Long): DayPlayDuration? =
        performSuspending(dbRef, true, false, TopDayQueryV1(start, end))

    public override suspend fun getTopTracksAll(): List<SongPlayDuration> =
        performSuspending(dbRef, true, false, TopSongsQuery())

    public override suspend fun getSessionSummaries(start: String): List<DayPlaybackSession> =
        performSuspending(dbRef, true, false, DailySessionsQuery(start))

    /**
     * Same name as the month DAO's getYearMonths but backed by a different query object,
     * YearMonthQuery; the list is cast to List<String>.
     */
    public override suspend fun getYearMonths(): List<String> =
        performSuspending(dbRef, true, false, YearMonthQuery(0)) as List<String>
}
