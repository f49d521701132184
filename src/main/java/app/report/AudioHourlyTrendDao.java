package app.report;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.audiostats.HourlyLoadTask;
import app.audiostats.MonthlyAudioStateContinuation;
import app.audiostats.MonthlyTrendJob;
import app.viewmodel.StepCContinuation;

@Dao
public interface AudioHourlyTrendDao {
    /**
     * :year is matched as a prefix of the stored date text. Play time is summed across every
     * matching date, giving one row per hour in ascending order.
     */
    @Query("\n" +
            "        SELECT \n" +
            "            hour,\n" +
            "            SUM(total_play_time) AS total_play_time\n" +
            "        FROM audio_hourly_trend\n" +
            "        WHERE date LIKE :year || '%'\n" +
            "        GROUP BY hour\n" +
            "        ORDER BY hour ASC\n" +
            "        ")
    Object getHourlyTrend(StepCContinuation cont);
    @Query(
            "SELECT * FROM audio_hourly_trend " +
                    "WHERE  date = :date " +
                    "ORDER BY hour ASC"
    )
    Object getTrendForDate(String date, HourlyLoadTask cont);

    @Query("SELECT DISTINCT date FROM audio_hourly_trend")
    Object getDistinctDates(MonthlyTrendJob cont);
    /**
     * REPLACE overwrites rows whose primary key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertTrends(List stats, MonthlyAudioStateContinuation cont);

    /**
     * Removes every hour row stored for that date.
     */
    @Query("DELETE FROM audio_hourly_trend WHERE date = :date")
    Object deleteTrendForDate(String date, MonthlyAudioStateContinuation cont);

}
