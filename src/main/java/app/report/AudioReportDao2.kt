/*
 * Monthly report queries run over AudioReportData rows, whose event_date holds epoch milliseconds
 * and is bucketed into a UTC "YYYY-MM" month. Play count, total play time and top album, artist
 * and track are computed here, and the resulting MonthlyAudioStats row can be stored and read back
 * by yearMonth.
 */
package app.report

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AudioReportDao2 {

    /**
     * Dividing by 1000 turns milliseconds into seconds for 'unixepoch'. For example, 1735689600000
     * becomes 2025-01-01 00:00 UTC, which is "2025-01", so targetMonth must be zero-padded.
     */
    @Query("""
    SELECT COUNT(DISTINCT event_session) 
    FROM AudioReportData
    WHERE strftime('%Y-%m', datetime(event_date / 1000, 'unixepoch')) = :targetMonth
""")
    /**
     * Counts distinct sessions rather than rows, and a month with no rows gives 0.
     */
    fun countDistinctSessions(targetMonth: String): Long

    /**
     * SUM gives NULL when no rows match the month, hence the nullable Long.
     */
    @Query("""
    SELECT SUM(play_time)
    FROM AudioReportData
    WHERE strftime('%Y-%m', datetime(event_date / 1000, 'unixepoch')) = :targetMonth
""")
    fun getTotalPlayTime(targetMonth: String): Long?

    @Query("""
    SELECT album_title  AS name, SUM(play_time) AS totalPlayTime
    FROM AudioReportData
    WHERE strftime('%Y-%m', datetime(event_date / 1000, 'unixepoch')) = :targetMonth
    GROUP BY album_title
    ORDER BY totalPlayTime DESC
    LIMIT 1
""")
    /**
     * On equal play time, LIMIT 1 keeps any one of the tied albums, and a month with no rows gives
     * null.
     */
    fun getTopAlbum(targetMonth: String): TopEntity?

    @Query("SELECT * FROM monthly_audio_stats WHERE  yearMonth = :date")
    suspend fun getMonthlyStats(date: String): MonthlyAudioStats?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMonthlyStats(stats: MonthlyAudioStats)

    /**
     * Lists the months that already have a stored summary.
     */
    @Query("SELECT DISTINCT yearMonth FROM monthly_audio_stats")
    suspend fun getYearMonths(): List<String>

    @Query("""
    SELECT artist AS name, SUM(play_time) AS totalPlayTime
    FROM AudioReportData
    WHERE strftime('%Y-%m', datetime(event_date / 1000, 'unixepoch')) = :targetMonth
    GROUP BY artist
    ORDER BY totalPlayTime DESC
    LIMIT 1
""")
    fun getTopArtist(targetMonth: String): TopEntity?

    @Query("""
    SELECT audio_title  AS name, SUM(play_time) AS totalPlayTime
    FROM AudioReportData
    WHERE strftime('%Y-%m', datetime(event_date / 1000, 'unixepoch')) = :targetMonth
    GROUP BY audio_title
    ORDER BY totalPlayTime DESC
    LIMIT 1
""")
    fun getTopTrack(targetMonth: String): TopEntity?
}
