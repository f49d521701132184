/*
 * Supplies CachedFileCallback's lazy content length from the first resource in the node's listing,
 * and throws IOException when the listing is empty.
 */
package webdav

import java.io.IOException

class ContentLengthLoader(private val callback:CachedFileCallback):()->Long{
    override fun invoke(): Long {
        val files = callback.fetcher.node.listFiles()
        if (files.isEmpty()) throw IOException("File not found")
        val length = files.first().properties.contentLength
        return length.toLong()
    }
}
