/*
 * Helpers that feed query results to consumers: one upserts monthly stats, the other writes mapped
 * values into a LiveData.
 */
package app.report

import androidx.lifecycle.MutableLiveData
import androidx.sqlite.SQLiteConnection

internal fun MonthlyStatsDaoImpl.insertMonthlyStatsQuery(stats: MonthlyAudioStats): (SQLiteConnection) -> Unit = { _connection ->
    insertAdapter.insert(_connection, stats)
}

/**
 * Assigning value goes through MutableLiveData.setValue, so the returned function must be called
 * on the main thread.
 */
internal fun <X, Y> MutableLiveData<Y>.emitMapped(transform: (X) -> Y): (X) -> Unit = {
    value = transform(it)
}
