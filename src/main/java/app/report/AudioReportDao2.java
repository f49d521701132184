package app.report;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.audiostats.MonthlyAudioStateJob;
import app.audiostats.MonthlyStateLoadTask;

@Dao
public interface AudioReportDao2{

    /**
     * event_date holds milliseconds and is divided by 1000 to get Unix seconds. :targetMonth must
     * be in "YYYY-MM" form and is compared in UTC.
     */
    @Query("\n" +
            "    SELECT COUNT(DISTINCT event_session) \n" +
            "    FROM AudioReportData\n" +
            "    WHERE strftime('%Y-%m', datetime(event_date / 1000, 'unixepoch')) = :targetMonth\n" +
            "")
    long countDistinctSessions(String targetMonth);

    /**
     * SUM gives NULL when no rows match the month, hence the boxed Long.
     */
    @Query("\n" +
            "    SELECT SUM(play_time)\n" +
            "    FROM AudioReportData\n" +
            "    WHERE strftime('%Y-%m', datetime(event_date / 1000, 'unixepoch')) = :targetMonth\n" +
            "")
    Long getTotalPlayTime(String targetMonth);

    /**
     * Only the album with the most play time is returned, and null when the month has no rows. On
     * ties, SQLite decides which row comes first.
     */
    @Query("\n" +
            "    SELECT " +
            "album_title  AS name, " +
            "SUM(play_time) AS totalPlayTime\n" +
            "    FROM AudioReportData\n" +
            "    WHERE strftime('%Y-%m', datetime(event_date / 1000, 'unixepoch')) = :targetMonth\n" +
            "    GROUP BY album_title\n" +
            "    ORDER BY totalPlayTime DESC\n" +
            "    LIMIT 1\n" +
            "")
    TopEntity getTopAlbum(String targetMonth);

    @Query(
            "SELECT * FROM monthly_audio_stats " +
                    "WHERE  yearMonth = :date"
    )
    Object getMonthlyStats(String date, MonthlyStateLoadTask cont);

    /**
     * REPLACE overwrites a month's stats row that already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertMonthlyStats(MonthlyAudioStats stats, MonthlyAudioStateJob cont);
    @Query("SELECT DISTINCT yearMonth FROM monthly_audio_stats")
    Object getYearMonths(MonthlyAudioStateJob cont);

    /**
     * Uses the same month filter as the album query, grouped by artist.
     */
    @Query("\n" +
            "    SELECT artist AS name, SUM(play_time) AS totalPlayTime\n" +
            "    FROM AudioReportData\n" +
            "    WHERE strftime('%Y-%m', datetime(event_date / 1000, 'unixepoch')) = :targetMonth\n" +
            "    GROUP BY artist\n" +
            "    ORDER BY totalPlayTime DESC\n" +
            "    LIMIT 1\n" +
            "")
    TopEntity getTopArtist(String targetMonth);

    /**
     * Grouped by audio_title, so tracks that share a title are summed together.
     */
    @Query("\n" +
            "    SELECT " +
            "audio_title  AS name, " +
            "SUM(play_time) AS totalPlayTime\n" +
            "    FROM AudioReportData\n" +
            "    WHERE strftime('%Y-%m', datetime(event_date / 1000, 'unixepoch')) = :targetMonth\n" +
            "    GROUP BY audio_title\n" +
            "    ORDER BY totalPlayTime DESC\n" +
            "    LIMIT 1\n" +
            "")
    TopEntity getTopTrack(String targetMonth);
}
