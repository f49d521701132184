/*
 * Defines Room queries over the AudioReportData playback log: one insert, then reads that filter
 * by event_date, an epoch time in milliseconds (divided by 1000 for strftime), and sum play_time
 * into rankings, totals and hour, day or month buckets. Range bounds are inclusive milliseconds,
 * and day parameters are 'YYYY-MM-DD' strings compared with the row's local-time date.
 */
package app.report

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface AudioReportDao {
    @Insert
    fun insertReport(report:AudioReportData)


    // 查询某段时间内的 event_tick
    @Query("SELECT * FROM AudioReportData WHERE event_date >= :startTime AND event_date <= :endTime AND event_name = 'event_tick'")
    fun getTickEvents(startTime: Long, endTime: Long): List<AudioReportData>

    // 某段时间内播放最多的曲目
    @Query("""
        SELECT 
            audio_title AS audioTitle,
            artist AS artist,
            album_title AS albumTitle,
            SUM(play_time) AS totalPlayTime
        FROM AudioReportData
        WHERE event_date BETWEEN :startTime AND :endTime
        GROUP BY audio_title, artist, album_title
        ORDER BY totalPlayTime DESC
        LIMIT 50
        """)
    /**
     * Grouping by title, artist and album means one title on two albums gives two entries; the top
     * 50 come back, longest first.
     */
    suspend fun getTopTracks(startTime: Long, endTime: Long): List<SongPlayDuration>


    /**
     * Groups by album title alone, so same-titled albums by different artists merge into one sum.
     */
    @Query("""
        SELECT 
            album_title AS albumTitle,
            SUM(play_time) AS totalPlayTime
        FROM AudioReportData
        WHERE event_date BETWEEN :startTime AND :endTime
        GROUP BY album_title
        ORDER BY totalPlayTime DESC
        LIMIT 30
        """)
    suspend fun getTopAlbums(startTime: Long, endTime: Long): List<AlbumPlayDuration>

    /**
     * Keeps only the local 'YYYY-MM' month with the largest sum, or null when the range has no
     * rows.
     */
    @Query("""
        SELECT 
            strftime('%Y-%m', event_date / 1000, 'unixepoch', 'localtime') AS yearMonth,
            SUM(play_time) AS totalPlayTime
        FROM AudioReportData
        WHERE event_date BETWEEN :startTime AND :endTime
        GROUP BY yearMonth
        ORDER BY totalPlayTime DESC
        LIMIT 1
        """)
    suspend fun getTopYearMonth(startTime: Long, endTime: Long): MonthPlayDuration?

    @Query("""
        SELECT 
            artist AS artist,
            SUM(play_time) AS totalPlayTime
        FROM AudioReportData
        WHERE event_date BETWEEN :startTime AND :endTime
        GROUP BY artist
        ORDER BY totalPlayTime DESC
        LIMIT 30
        """)
    suspend fun getTopArtists(startTime: Long, endTime: Long): List<ArtistPlayDuration>

    /**
     * All-time sum for one album; IFNULL turns SUM's NULL over no rows into 0, and the range total
     * below does the same.
     */
    @Query("SELECT IFNULL(SUM(play_time), 0) FROM AudioReportData WHERE album_title = :albumTitle")
    suspend fun getAlbumPlayTime(albumTitle: String): Long

    @Query("""
        SELECT IFNULL(SUM(play_time), 0)
        FROM AudioReportData
        WHERE event_date BETWEEN :startTime AND :endTime
        """)
    suspend fun getTotalPlayTime(startTime: Long, endTime: Long): Long

    /**
     * Hour is the local 0–23 hour cast to an integer so it sorts numerically; an event at 14:30
     * adds to hour 14, and hours with no rows are absent rather than 0.
     */
    @Query("""
        SELECT 
          CAST(strftime('%H', event_date / 1000, 'unixepoch', 'localtime') AS INTEGER) AS hour,
          SUM(play_time) AS totalPlayTime
        FROM AudioReportData
        WHERE event_date BETWEEN :startTime AND :endTime
        GROUP BY hour
        ORDER BY hour ASC
    """)
    suspend fun getHourlyPlayTime(startTime: Long, endTime: Long): List<HourlySum>


    /**
     * Returns the local day with the highest sum, or null for an empty range.
     */
    @Query("""
        SELECT
            strftime('%Y-%m-%d', event_date / 1000, 'unixepoch', 'localtime') AS day,
            SUM(play_time) AS totalPlayTime
        FROM AudioReportData
        WHERE event_date BETWEEN :startTime AND :endTime
        GROUP BY day
        ORDER BY totalPlayTime DESC
        LIMIT 1
        """)
    suspend fun getTopDay(startTime: Long, endTime: Long): DayPlayDuration?

    @Query("""
        SELECT
            strftime('%Y-%m-%d', event_date / 1000, 'unixepoch', 'localtime') AS day,
            audio_title AS audioTitle,
            album_title AS albumTitle,
            SUM(play_time) AS totalPlayTime
        FROM AudioReportData
        WHERE event_date BETWEEN :startTime AND :endTime
        GROUP BY day, audio_title, album_title
        ORDER BY totalPlayTime DESC
        LIMIT 1
        """)
    /**
     * Groups by day and track together, so the result is the most one track played in a single
     * day: 40 minutes on one day beats 30 minutes on each of two days.
     */
    suspend fun getTopTrackForRange(startTime: Long, endTime: Long): DayTopSong?

    @Query("""
        SELECT
            event_session AS eventSession,
            MIN(event_date) AS firstEventDate,
            MAX(audio_title) AS audioTitle,
            MAX(album_title) AS albumTitle,
            MAX(artist) AS artist,
            SUM(play_time) AS totalPlayTimeMs
        FROM AudioReportData
        WHERE strftime('%Y-%m-%d', event_date / 1000, 'unixepoch', 'localtime') = :day
          AND event_name = 'event_tick'
        GROUP BY event_session
        HAVING event_session != ''
        ORDER BY firstEventDate ASC
        """)
    /**
     * Returns one row per session of event_tick rows on that local day, earliest first. HAVING
     * drops the empty default session, and MAX picks the alphabetically greatest title, album and
     * artist when a session spans several tracks.
     */
    suspend fun getSessionSummaries(day: String): List<DayPlaybackSession>
    @Query("""
        SELECT *
        FROM AudioReportData
        WHERE event_date BETWEEN :startTime AND :endTime
        ORDER BY event_date ASC
        LIMIT 1
        """)
    /**
     * Returns the earliest row in the inclusive range, or null.
     */
    suspend fun getFirstEventInRange(startTime: Long, endTime: Long): AudioReportData?

    // 获取有记录的年-月列表
    @Query("""
    SELECT DISTINCT strftime('%Y-%m', event_date / 1000, 'unixepoch') AS yearMonth
    FROM AudioReportData
    ORDER BY yearMonth DESC
""")
    /**
     * 'YYYY-MM' strings sort alphabetically in date order, so DESC lists the newest month first.
     */
    suspend fun getYearMonths(): List<String>


    // 按某天聚合的歌曲播放统计
    @Query("""
    SELECT
        audio_title AS audioTitle,
        album_title AS albumTitle,
        artist AS artist,
        SUM(play_time) AS totalPlayTime
    FROM AudioReportData
    WHERE strftime('%Y-%m-%d', event_date / 1000, 'unixepoch', 'localtime') = :day
    GROUP BY audio_title, album_title, artist
    ORDER BY totalPlayTime DESC
    """)
    /**
     * There is no LIMIT, so every track played that day is returned.
     */
    suspend fun getTracksByDay(day: String): List<SongPlayDuration>

    @Query("""
        SELECT 
            audio_title AS audioTitle,
            album_title AS albumTitle,
            artist AS artist,
            SUM(play_time) AS totalPlayTime
        FROM AudioReportData
        GROUP BY audio_title, album_title, artist
        ORDER BY totalPlayTime DESC
        LIMIT 200
        """)
    suspend fun getTopTracksAll(): List<SongPlayDuration>

}
