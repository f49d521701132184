package app.image

import java.io.File
import java.net.URI
import java.net.URISyntaxException
import N7.b_2
import N7.d_2
import N7.e_2
import N7.f_2
import S7.i_2
import S7.r_2
import t7.l_2
import t7.u_2
import p7.J_2
import p7.k_2

/**
 * Returns null for a null URI, when no host can be found, or when k_2 rejects the values.
 */
internal fun URI?.uriToHttpUrl(): k_2? {
    if (this == null) return null
    val scheme: String? = this.scheme
    val authority1: String? = this.rawAuthority
    var host: String? = this.host
    // URI.getHost() keeps the brackets around an IPv6 literal
    if (host != null && host.isNotEmpty() && host[0] == '[' && host[host.length - 1] == ']'
        && b_2.c(host.subSequence(1, host.length - 1))
    ) {
        host = host.substring(1, host.length - 1)
    }
    // URI.getPort returns -1 when the authority has no port.
    var port: Int = this.port
    // URI.getHost is null for an authority it cannot parse as a server, so the raw authority is
    // parsed here instead.
    if (authority1 != null && host == null) {
        try {
            val authority = e_2.d(authority1, r_2.a_2(0, authority1.length))
            val authorityHost = authority.b
            d_2.a(authority.a)
            host = d_2.a(authorityHost.a)
            port = authorityHost.c
        } catch (e: URISyntaxException) {
            // the host stays unknown
        }
    }

    val pathRaw: String? = this.rawPath
    if (pathRaw != null) {
        val cursor: r_2.a_2 = u_2(0, pathRaw.length)
        val segments: List<String> = if (!cursor.a()) {
            if (pathRaw[cursor.c] == '/') {
                cursor.b(cursor.c + 1)
            }
            val parts = ArrayList<String>()
            val builder = StringBuilder()
            while (!cursor.a()) {
                val ch = pathRaw[cursor.c]
                if (ch == '/') {
                    parts.add(builder.toString())
                    builder.setLength(0)
                } else {
                    builder.append(ch)
                }
                cursor.b(cursor.c + 1)
            }
            parts.add(builder.toString())
            parts
        } else {
            ArrayList(0)
        }
        val decodedSegments = ArrayList<String>(segments.size)
        for (segment in segments) {
            decodedSegments.add(d_2.a(segment))
        }
    }

    val queryRaw: String? = this.rawQuery
    if (queryRaw != null) {
        val cursor: r_2.a_2 = u_2(0, queryRaw.length)
        val pairs = ArrayList<l_2>()
        while (!cursor.a()) {
            val name: String = r_2.e(queryRaw, cursor, f_2.p)
            var value: String? = null
            if (!cursor.a()) {
                val delimiter = queryRaw[cursor.c]
                cursor.b(cursor.c + 1)
                if (delimiter == '=') {
                    value = r_2.e(queryRaw, cursor, f_2.q)
                    if (!cursor.a()) {
                        cursor.b(cursor.c + 1)
                    }
                }
            }
            if (name.isNotEmpty()) {
                pairs.add(l_2(d_2.a(name), d_2.a(value)))
            }
        }
    }

    if (!i_2.b(host)) {
        try {
            return k_2(scheme, null, host, port)
        } catch (e: IllegalArgumentException) {
            return null
        }
    }
    return null
}

/**
 * File.parent is null for a name without a separator, so "a/b.jpg" gives "a" and "b.jpg" gives "".
 */
internal fun String.parentPath(): String = File(this).parent.orEmpty()

@Throws(URISyntaxException::class)
internal fun normalizeUri(input: URI): URI {
    val uri: URI = input
    // Opaque URIs and URIs without an authority are returned unchanged.
    if (uri.isOpaque) return uri

    val authority1 = uri.authority
    if (authority1 == null) return uri
    val builder = f_2(uri)
    val nestedParse: String? = builder.a
    if (nestedParse == null)
        // A missing scheme is filled from J_2.HTTP.a.
        builder.a = if (i_2.b(J_2.HTTP.a)) null else J_2.HTTP.a
    else {
        var scheme: String? = i_2.c(nestedParse)
        scheme = if (i_2.b(scheme)) null else scheme
        builder.a = scheme
    }
    val host: String? = builder.f
    if (host != null) {
        builder.f = i_2.c(host)
        builder.b = null
        builder.c = null
    }
    if (builder.j.isNullOrEmpty() && builder.h.isNullOrEmpty()) {
        // an empty path becomes a single empty segment
        val adjustedPath1: List<String> = listOf("")
        builder.j = if (adjustedPath1.isEmpty()) null else ArrayList(adjustedPath1)
        builder.b = null
        builder.h = null
        builder.i = false
    }
    return builder.a()
}

internal fun resolveUri(base: URI?, uri: URI): URI {
    // Throws NullPointerException for a null base.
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
            // Callers see an unchecked IllegalArgumentException instead of URISyntaxException.
            throw IllegalArgumentException(e)
        }
    }
}
