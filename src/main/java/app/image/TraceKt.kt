/*
 * Runs the block, logs its elapsed milliseconds even if it throws, and returns its result.
 */
package app.image

import android.util.Log

inline fun <T> timed(block: () -> T): T {
    val start = System.currentTimeMillis()
    return try {
        block()
    } finally {
        val end = System.currentTimeMillis()
        Log.d("trace", "read metadata use TagLib execution time: ${end - start} ms")
    }
}
