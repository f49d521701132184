/*
 * Room DAO over daily_audio_report: rows matching a day prefix, all rows, and aggregate totals
 * across the table.
 */
package app.report

import androidx.room.Dao
import androidx.room.Query

@Dao
public interface DailyAudioReportDao {
  /**
   * Matches day by prefix against the given text, so any % or _ inside year also acts as a LIKE
   * wildcard.
   */
  @Query("SELECT * FROM daily_audio_report WHERE day LIKE :year || '%'")
  public abstract fun getByYear(year: String): List<DailyAudioReport>

  /**
   * IFNULL turns the NULL sum of an empty table into 0.
   */
  @Query(value = "SELECT IFNULL(SUM(total_play_time), 0) FROM daily_audio_report")
  public abstract suspend fun getTotalPlayTime(): Long

  @Query(value = "SELECT COUNT(DISTINCT day) FROM daily_audio_report")
  public abstract suspend fun getDayCount(): Int

  @Query(value = """
        SELECT MIN(day)
        FROM daily_audio_report
        """)
  public abstract suspend fun getMinDay(): String?

  @Query(value = "SELECT * FROM daily_audio_report")
  public abstract fun getAll(): List<DailyAudioReport>
}
