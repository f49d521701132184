package documents

import android.content.Context
import android.net.Uri

/** Reads single values of a document that a content provider (the system file picker) serves. */
object DocumentProviderUtils {
    /** The column's value in the provider's first row for uri; null for no row, a null value or a failing query. */
    @JvmStatic
    fun queryString(context: Context, uri: Uri, column: String): String? = try {
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) it.getString(0) else null
        }
    } catch (e: Exception) {
        null
    }
}
