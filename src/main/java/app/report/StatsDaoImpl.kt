/*
 * Implements AudioHourlyTrendDao by handing each call to Room's performSuspending with a
 * connection block. Reads run read-only outside a transaction, and writes run in a transaction.
 * Each block returns Any?, so its result is cast to the declared list type.
 */
package app.report

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.player.ui.ResourceUpdater
import ink.trantor.android.base.room.AppDatabase_Impl

@Suppress("UNCHECKED_CAST")
public class StatsDaoImpl(
    db: AppDatabase_Impl,
) : AudioHourlyTrendDao {
    val __db: RoomDatabase = db

    val hourlyTrendAdapter = HourlyTrendInsertAdapter()

    /**
     * The list is inserted in one transaction, so a failure partway leaves none of the rows.
     */
    public override suspend fun insertTrends(items: List<AudioHourlyTrend>): Unit = performSuspending(__db, false, true, HourlyTrendListInsert(this, items))

    public override suspend fun getHourlyTrend(): List<HourlyPlayTimeStat> {
        return performSuspending(__db, true, false, HourlyTrendLambda(0)) as List<HourlyPlayTimeStat>
    }

    public override suspend fun getTrendForDate(date: String): List<AudioHourlyTrend> {


        return performSuspending(__db, true, false, HourlyTrendOrSpeedTask(date, 0)) as List<AudioHourlyTrend>
    }

    public override suspend fun getDistinctDates(): List<String> {
        return performSuspending(__db, true, false, DistinctDateLambda(0)) as List<String>
    }

    public override suspend fun deleteTrendForDate(date: String): Unit {
        performSuspending(__db, false, true, ResourceUpdater(date,1))
    }
}
