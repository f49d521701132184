package logging

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's log: each message goes to Logcat and, while [enabled], to [logs], the in-memory list
 * that the log page shows.
 */
object Logger {
    private const val TAG = "ConePlayer"

    var enabled = true

    val logs: MutableList<String> = CopyOnWriteArrayList()

    /** Adds the message to [logs] with the time it was logged. */
    fun append(msg: String) {
        logs.add(SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(Date()) + " " + msg)
    }

    @JvmStatic
    fun log(msg: String) {
        Log.d(TAG, msg)
        if (enabled) append(msg)
    }

    fun d(msg: String) = log(msg)

    fun d(tag: String, msg: String) = log("$tag: $msg")

    fun debug(msg: String) = log(msg)

    fun i(msg: String) {
        Log.i(TAG, msg)
        if (enabled) append(msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
        if (enabled) append(msg)
    }
}
