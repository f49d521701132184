/*
 * Compares and hashes Bundle contents by value, launches coroutines on the main or IO dispatcher,
 * and lowercases host names. areBundlesEqual and bundleHashCode handle the same value kinds: they
 * recurse into nested Bundles and use content equality or content hashing for arrays. Each
 * launcher calls launch with a fixed dispatcher, and the BundleUtils object repeats two of them as
 * static methods.
 */
package app.image

import android.os.Bundle
import java.net.IDN
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Returns true only when both bundles hold the same keys and every pair of values matches. The
 * size check comes first and every key of a must also be in b, so the two key sets end up equal.
 */
internal fun areBundlesEqual(a: Bundle, b: Bundle): Boolean {
    if (a === b) return true
    if (a.size() != b.size()) return false

    for (key in a.keySet()) {
        val valueA = a.get(key)
        if (!b.containsKey(key)) return false
        val valueB = b.get(key)
        
        // First check if the references are the same
        if (valueA === valueB) continue
        
        // If one is null and the other isn't, they're not equal
        if (valueA == null || valueB == null) return false
        
        // Array equals compares identity, so arrays are compared by content instead: two separate
        // IntArray values of [1, 2] fail != but pass contentEquals. Values of different kinds,
        // such as an IntArray against a LongArray, reach the else branch and are compared with
        // equals.
        when {
            valueA is Bundle && valueB is Bundle -> {
                if (!areBundlesEqual(valueA, valueB)) return false
            }
            valueA is Array<*> && valueB is Array<*> -> {
                if (!valueA.contentDeepEquals(valueB)) return false
            }
            valueA is ByteArray && valueB is ByteArray -> {
                if (!valueA.contentEquals(valueB)) return false
            }
            valueA is ShortArray && valueB is ShortArray -> {
                if (!valueA.contentEquals(valueB)) return false
            }
            valueA is IntArray && valueB is IntArray -> {
                if (!valueA.contentEquals(valueB)) return false
            }
            valueA is LongArray && valueB is LongArray -> {
                if (!valueA.contentEquals(valueB)) return false
            }
            valueA is FloatArray && valueB is FloatArray -> {
                if (!valueA.contentEquals(valueB)) return false
            }
            valueA is DoubleArray && valueB is DoubleArray -> {
                if (!valueA.contentEquals(valueB)) return false
            }
            valueA is CharArray && valueB is CharArray -> {
                if (!valueA.contentEquals(valueB)) return false
            }
            valueA is BooleanArray && valueB is BooleanArray -> {
                if (!valueA.contentEquals(valueB)) return false
            }
            else -> {
                // For other types, use standard equals
                if (valueA != valueB) return false
            }
        }
    }
    return true
}

// Helper function to calculate hashCode for a Bundle
internal fun bundleHashCode(bundle: Bundle): Int {
    // Each value's hash is folded in keySet iteration order, and key names add nothing. For a
    // bundle holding only the Int 5, result is 31 * 1 + 5 = 36, and a null value adds 0.
    var result = 1
    for (key in bundle.keySet()) {
        val value = bundle.get(key)
        val valueHash = when (value) {
            is Bundle -> bundleHashCode(value)
            is Array<*> -> value.contentDeepHashCode()
            is ByteArray -> value.contentHashCode()
            is ShortArray -> value.contentHashCode()
            is IntArray -> value.contentHashCode()
            is LongArray -> value.contentHashCode()
            is FloatArray -> value.contentHashCode()
            is DoubleArray -> value.contentHashCode()
            is CharArray -> value.contentHashCode()
            is BooleanArray -> value.contentHashCode()
            else -> value?.hashCode() ?: 0
        }
        result = 31 * result + valueHash
    }
    return result
}

internal fun CoroutineScope.launchOnMain(block: suspend () -> Unit): Job =
        launch(Dispatchers.Main) { block() }

internal fun CoroutineScope.launchOnIo(block: suspend () -> Unit): Job =
        launch(Dispatchers.IO) { block() }

// The same launchers in the plain-function form and under the class name that callers use.
@JvmName("launchOnMainIn")
fun launchOnMain(scope: CoroutineScope, block: suspend () -> Unit): Job = scope.launchOnMain(block)

@JvmName("launchOnIoIn")
fun launchOnIo(scope: CoroutineScope, block: suspend () -> Unit): Job = scope.launchOnIo(block)

/**
 * launchTask and launchInScope also run on Dispatchers.Main, the same as launchOnMain.
 */
fun CoroutineScope.launchTask(block: suspend () -> Unit): Job = launch(Dispatchers.Main) { block() }

fun launchInScope(scope: CoroutineScope, block: suspend () -> Unit): Job = scope.launch(Dispatchers.Main) { block() }

object BundleUtils {
    @JvmStatic
    fun launchOnMain(scope: CoroutineScope, block: suspend () -> Unit): Job = scope.launchOnMain(block)

    @JvmStatic
    fun launchOnIo(scope: CoroutineScope, block: suspend () -> Unit): Job = scope.launchOnIo(block)
}

/**
 * Converts the host to Unicode with IDN and keeps the input if IDN rejects it. It then lowercases
 * only the ASCII letters A to Z and leaves every other character as it is.
 */
internal fun String?.toLowerCaseHost(): String? {
    if (this == null) return null
    var host: String = this
    try {
        host = IDN.toUnicode(host)
    } catch (e: IllegalArgumentException) {
        // keep the original value
    }

    var len = host.length
    var out = 0
    while (len > 0) {
        if (host[out] in 'A'..'Z') {
            break
        }
        out++; len--
    }

    // only build a new string when an uppercase letter was found
    if (len > 0) {
        val sb = StringBuilder(host.length)
        sb.append(host, 0, out)
        while (len > 0) {
            val c = host[out++].code
            // Adding 32 to an ASCII uppercase code gives its lowercase letter, for example 'F'
            // (70) becomes 'f' (102).
            if (c in 65..90) { // A-Z
                sb.append(c.plus(32).toChar())
            }
            else sb.append(c.toChar())
            len--
        }
        return sb.toString()
    }

    return host
}
