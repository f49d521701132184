/*
 * Reads the Content-Length or Content-Type header and parses it, returning null when the header is
 * absent.
 */
package net.jalvovia

internal fun HasHeaders.parseContentLength(): Long? = headers["Content-Length"]?.toLong()

internal fun HasHeaders.parseContentType(): ContentType? = headers["Content-Type"]?.let { ContentType.parse(it) }

public fun HasRequestHeaders.parseResponseContentType(): ContentType? =
    headers["Content-Type"]?.let { ContentType.parse(it) }
