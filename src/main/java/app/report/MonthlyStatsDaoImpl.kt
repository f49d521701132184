/*
 * Month-level report DAO: each method builds a query callback and passes it, with the database
 * reference, to Room's performBlocking or performSuspending. Reads run read-only and outside a
 * transaction, while the single insert runs on a writable connection inside one. The upsert goes
 * through the shared insertAdapter via insertMonthlyStatsQuery.
 */
package app.report

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import app.stats.MonthlyStatsQuery
import ink.trantor.android.base.room.AppDatabase_Impl

/**
 * AudioReportDao2 的实现。
 *
 * 月度统计的查询与写入都交给 Room，在数据库连接上执行。
 */
@Suppress("UNCHECKED_CAST")
class MonthlyStatsDaoImpl(
    `__db`: AppDatabase_Impl,
) : AudioReportDao2 {
    val dbRef: RoomDatabase = `__db`

    val insertAdapter: MonthlyAudioStatsInsertAdapter =
        MonthlyAudioStatsInsertAdapter()

    public override suspend fun insertMonthlyStats(stats: MonthlyAudioStats) {
        // The flags are read-only false and in-transaction true, so the upsert commits atomically
        // on a writer connection.
        performSuspending(dbRef, false, true, insertMonthlyStatsQuery(stats))
    }

    public override fun getTopArtist(targetMonth: String): TopEntity? =
        performBlocking(dbRef, true, false, MonthTopArtistQuery(targetMonth, 0))

    public override fun getTopTrack(targetMonth: String): TopEntity? =
        performBlocking(dbRef, true, false, topSongQuery(targetMonth))

    public override fun getTotalPlayTime(targetMonth: String): Long? =
        performBlocking(dbRef, true, false, MonthTotalPlayTimeQuery(targetMonth, 0))

    /**
     * The result is cast to a non-null Long, so a null query result throws here instead of
     * returning.
     */
    public override fun countDistinctSessions(targetMonth: String): Long =
        performBlocking(dbRef, true, false, PlayCountLambda(targetMonth, 0)) as Long

    public override fun getTopAlbum(targetMonth: String): TopEntity? =
        performBlocking(dbRef, true, false, topAlbumQuery(targetMonth))

    /**
     * The suspending reads run the query off the caller's thread and resume with the result.
     */
    public override suspend fun getYearMonths(): List<String> =
        performSuspending(dbRef, true, false, StatsMonthsQuery())

    public override suspend fun getMonthlyStats(month: String): MonthlyAudioStats? =
        performSuspending(dbRef, true, false, MonthlyStatsQuery(month, 1))
}
