/*
 * Turns millisecond lengths and epoch timestamps into display strings; the duration functions
 * split whole seconds into hours, minutes and seconds, then choose a format by the largest
 * non-zero unit.
 */
@file:JvmName("TimeFormatKt")

package app.image

import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun formatDuration(ms: Long): String {
    // Integer division drops the leftover milliseconds; for example, 65 999 ms gives 65 s, so 1
    // min 5 s, formatted as "1:05", while 5 000 ms gives "0:05".
    val totalSeconds = ms / 1000
    val hrs = totalSeconds / 3600
    val mins = (totalSeconds % 3600) / 60
    val secs = totalSeconds % 60
    return when {
        hrs > 0 -> String.format(Locale.getDefault(), "%d:%01d:%02d", hrs, mins, secs)
        mins > 0 -> String.format(Locale.getDefault(), "%01d:%02d", mins, secs)
        else -> String.format(Locale.getDefault(), "0:%02d", secs)
    }
}

fun formatDurationLocalized(ms: Long, context: MyApplication): String {
    val totalSeconds = ms / 1000
    val hrs = totalSeconds / 3600
    val mins = (totalSeconds % 3600) / 60
    val secs = totalSeconds % 60
    return when {
        // The hours branch passes only hrs and mins to the resource string; the other branches
        // pass mins and secs, or secs alone.
        hrs > 0 -> context.getString(R.string.duration_hms, hrs, mins)
        mins > 0 -> context.getString(R.string.duration_ms, mins, secs)
        else -> context.getString(R.string.duration_s, secs)
    }
}

fun formatFileTimestamp(timestamp: Long): String {
    // Minute resolution with no separators, which gives a 12-digit string in the default locale
    // and time zone.
    val formatter = SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault())
    return formatter.format(Date(timestamp))
}

fun currentYearMonth(): String {
    return SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(System.currentTimeMillis())
}
