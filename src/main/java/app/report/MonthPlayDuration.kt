/*
 * Pairs a year-month label with its summed play time, matching TopMonthQuery's aliases.
 */
package app.report

import androidx.room.ColumnInfo

data class MonthPlayDuration(
    @ColumnInfo("yearMonth") val yearMonth: String,
    @ColumnInfo("totalPlayTime") val totalPlayTime: Long
)
