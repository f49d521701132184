/*
 * Loads the hourly trend for one date from the app-wide DAO, then hands it to the callback on the
 * main thread through the view model.
 */
package app.audiostats

import android.util.Log
import app.image.launchOnMainThread
import ink.trantor.coneplayer.ui.quickitem.audioreport.musichabit.MusicHabitPieChartEntity
import ink.trantor.coneplayer.MyApplication

class HourlyLoadTask(
    private val date: String,
    private val  scope: MonthlyTrendViewModel,
    private val callback: MusicHabitPieChartEntity.HourlyDataCallback
) {
    suspend fun run() {
        val repository = MyApplication.AppComponents.instance().hourlyTrendDao.value
        val dayTrend = repository.getTrendForDate(date)
        Log.d("scott", "$date hourly date: $dayTrend")
        // The DAO result is passed on unchecked, with no null or empty test.
        scope.launchOnMainThread { callback.onHourlyDataLoaded(dayTrend) }
    }
}
