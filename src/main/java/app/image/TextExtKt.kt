/*
 * String helpers that copy text to the clipboard as plain text, pull out the first number, and
 * colour each case-insensitive match of a keyword.
 */
@file:JvmName("TextExtKt")

package app.image

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

fun String.copyToClipboard(context: Context, label: String) {
    context.getSystemService(android.content.ClipboardManager::class.java)?.let {
        val clip = android.content.ClipData(label, arrayOf("text/plain"), android.content.ClipData.Item(this))
        it.setPrimaryClip(clip)
    }
}

private val digitsRegex = Regex("\\d+")

// Returns the first run of digits found in the string, or 0 if there is none.
fun String.parseLeadingInt(): Int {
    // For example, "disc 12b" gives 12; a digit run too long for Int makes toIntOrNull return
    // null, which also gives 0.
    return digitsRegex.find(this)?.value?.toIntOrNull() ?: 0
}

fun String.highlightKeyword(color: Int, keyword: String): SpannableString {
    val span = SpannableString(this)
    // An empty keyword would match at every index without advancing, and the loop would never end.
    if (keyword.isEmpty()) return span
    var start = indexOf(keyword, ignoreCase = true)
    while (start != -1) {
        span.setSpan(
            ForegroundColorSpan(color),
            start,
            start + keyword.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The search resumes after the match, so matches never overlap; for example, "aaa" with
        // "aa" gets one span, covering 0 to 2.
        start = indexOf(keyword, start + keyword.length, ignoreCase = true)
    }
    return span
}
