/*
 * Downloads one byte range of the node's file into memory through an HTTP Range header.
 */
package webdav

class RangeFetcher(val node: WebDavNode) {

    fun fetchRange(size: Int, offset: Long): ByteArray {
        // The end is inclusive: size 100 at offset 200 sends bytes=200-299.
        val headers = mapOf(
            "Range" to "bytes=$offset-${offset + size - 1}"
        )
        val stream = node.sardine.get(node.getBaseUrl() + node.getRemotePath(), headers)
        return stream.use { it.readBytes() }
    }
}
