package app.report

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AudioHourlyTrendDao {
    /**
     * The year 2025 is matched as a prefix of the stored date text. Play time is summed across
     * every matching date, giving one row per hour in ascending order.
     */
    @Query("""
        SELECT 
            hour,
            SUM(total_play_time) AS total_play_time
        FROM audio_hourly_trend
        WHERE date LIKE '2025' || '%'
        GROUP BY hour
        ORDER BY hour ASC
        """)
    suspend fun getHourlyTrend(): List<HourlyPlayTimeStat>

    @Query("SELECT * FROM audio_hourly_trend WHERE  date = :date ORDER BY hour ASC")
    suspend fun getTrendForDate(date: String): List<AudioHourlyTrend>

    @Query("SELECT DISTINCT date FROM audio_hourly_trend")
    suspend fun getDistinctDates(): List<String>

    /**
     * REPLACE overwrites rows whose primary key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTrends(stats: List<AudioHourlyTrend>)

    /**
     * Removes every hour row stored for that date.
     */
    @Query("DELETE FROM audio_hourly_trend WHERE date = :date")
    suspend fun deleteTrendForDate(date: String)
}
