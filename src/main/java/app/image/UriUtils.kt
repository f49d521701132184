/*
 * Works with java.net.URI values using Apache HttpCore 5 helpers. uriToHttpUrl takes the scheme,
 * host and port into an HttpHost. normalizeUri lowercases the scheme and host and fills in a
 * missing scheme and root path, and resolveUri resolves a reference against a base and then
 * normalizes the result. Any URISyntaxException from normalizeUri reaches resolveUri's callers as
 * an IllegalArgumentException, and parentPath returns the parent directory of a file path.
 */
package app.image

import java.io.File
import java.net.URI
import java.net.URISyntaxException
import java.nio.charset.StandardCharsets.UTF_8
import org.apache.hc.core5.http.HttpHost
import org.apache.hc.core5.http.URIScheme
import org.apache.hc.core5.http.message.BasicNameValuePair
import org.apache.hc.core5.http.message.ParserCursor
import org.apache.hc.core5.net.InetAddressUtils
import org.apache.hc.core5.net.PercentCodec
import org.apache.hc.core5.net.URIAuthority
import org.apache.hc.core5.net.URIBuilder
import org.apache.hc.core5.util.TextUtils
import org.apache.hc.core5.util.Tokenizer

/**
 * Returns null for a null URI, when no host can be found, or when HttpHost rejects the values.
 */
internal fun URI?.uriToHttpUrl(): HttpHost? {
    if (this == null) return null
    val scheme: String? = this.scheme
    val authority1: String? = this.rawAuthority
    var host: String? = this.host
    // URI.getHost() keeps the brackets around an IPv6 literal
    if (host != null && host.isNotEmpty() && host[0] == '[' && host[host.length - 1] == ']'
        && InetAddressUtils.isIPv6(host.subSequence(1, host.length - 1))
    ) {
        // A host of "[::1]" becomes "::1", but the brackets are removed only when the text inside
        // is a valid IPv6 literal.
        host = host.substring(1, host.length - 1)
    }
    var port: Int = this.port
    // java.net.URI leaves host null when it can't parse the authority as a server, such as a host
    // name containing an underscore. In that case URIAuthority supplies the percent-decoded host
    // name and the port.
    if (authority1 != null && host == null) {
        try {
            val authority = URIAuthority.create(authority1)
            PercentCodec.decode(authority.userInfo, UTF_8)
            host = PercentCodec.decode(authority.hostName, UTF_8)
            port = authority.port
        } catch (e: URISyntaxException) {
            // the host stays unknown
        }
    }

    val pathRaw: String? = this.rawPath
    if (pathRaw != null) {
        val cursor: Tokenizer.Cursor = ParserCursor(0, pathRaw.length)
        val segments: List<String> = if (!cursor.atEnd()) {
            if (pathRaw[cursor.pos] == '/') {
                cursor.updatePos(cursor.pos + 1)
            }
            val parts = ArrayList<String>()
            val builder = StringBuilder()
            while (!cursor.atEnd()) {
                val ch = pathRaw[cursor.pos]
                if (ch == '/') {
                    parts.add(builder.toString())
                    builder.setLength(0)
                } else {
                    builder.append(ch)
                }
                cursor.updatePos(cursor.pos + 1)
            }
            parts.add(builder.toString())
            parts
        } else {
            ArrayList(0)
        }
        val decodedSegments = ArrayList<String>(segments.size)
        for (segment in segments) {
            decodedSegments.add(PercentCodec.decode(segment, UTF_8))
        }
    }

    val queryRaw: String? = this.rawQuery
    if (queryRaw != null) {
        val cursor: Tokenizer.Cursor = ParserCursor(0, queryRaw.length)
        val pairs = ArrayList<BasicNameValuePair>()
        while (!cursor.atEnd()) {
            val name: String = Tokenizer.INSTANCE.parseToken(queryRaw, cursor, Tokenizer.INIT_BITSET('='.code, '&'.code))
            var value: String? = null
            if (!cursor.atEnd()) {
                val delimiter = queryRaw[cursor.pos]
                cursor.updatePos(cursor.pos + 1)
                if (delimiter == '=') {
                    value = Tokenizer.INSTANCE.parseToken(queryRaw, cursor, Tokenizer.INIT_BITSET('&'.code))
                    if (!cursor.atEnd()) {
                        cursor.updatePos(cursor.pos + 1)
                    }
                }
            }
            if (name.isNotEmpty()) {
                pairs.add(BasicNameValuePair(PercentCodec.decode(name, UTF_8), PercentCodec.decode(value, UTF_8)))
            }
        }
    }

    // A blank or missing host gives null. port stays -1 when the URI has none.
    if (!TextUtils.isBlank(host)) {
        try {
            return HttpHost(scheme, null, host, port)
        } catch (e: IllegalArgumentException) {
            return null
        }
    }
    return null
}

/**
 * File.parent is null for a path with no separator, so "a.jpg" gives "" while "/data/x/a.jpg"
 * gives "/data/x".
 */
internal fun String.parentPath(): String = File(this).parent.orEmpty()

/** parentPath under the class name that its callers use. */
object UriUtils {
    @JvmStatic
    fun parentPath(path: String): String = path.parentPath()
}

@Throws(URISyntaxException::class)
internal fun normalizeUri(input: URI): URI {
    val uri: URI = input
    // Opaque URIs, such as mailto:a@b, and URIs without an authority are returned unchanged.
    if (uri.isOpaque) return uri

    val authority1 = uri.authority
    if (authority1 == null) return uri
    val builder = URIBuilder(uri)
    val nestedParse: String? = builder.scheme
    if (nestedParse == null)
        // A missing scheme is filled from URIScheme.HTTP.id.
        builder.setScheme(if (TextUtils.isBlank(URIScheme.HTTP.id)) null else URIScheme.HTTP.id)
    else {
        var scheme: String? = TextUtils.toLowerCase(nestedParse)
        scheme = if (TextUtils.isBlank(scheme)) null else scheme
        builder.setScheme(scheme)
    }
    val host: String? = builder.host
    if (host != null) {
        // setHost also drops the encoded authority and scheme-specific part.
        builder.setHost(TextUtils.toLowerCase(host))
    }
    if (builder.isPathEmpty) {
        // an empty path becomes a single empty segment
        builder.setPathSegments(listOf(""))
    }
    return builder.build()
}

internal fun resolveUri(base: URI?, uri: URI): URI {
    // A null base throws NullPointerException with the message "Base URI".
    if (base == null) throw NullPointerException("Base URI")
    val input = uri.toASCIIString()
    return if (input.startsWith("?")) {
        val baseUri = base.toASCIIString()
        val queryIndex = baseUri.indexOf('?')
        URI.create((if (queryIndex > -1) baseUri.substring(0, queryIndex) else baseUri) + input)
    } else {
        val result: URI = if (input.isEmpty()) {
            val baseUri = base.resolve(URI.create("#")).toASCIIString()
            URI.create(baseUri.substring(0, baseUri.indexOf('#')))
        } else base.resolve(uri)
        try {
            normalizeUri(result)
        } catch (e: URISyntaxException) {
            throw IllegalArgumentException(e)
        }
    }
}
