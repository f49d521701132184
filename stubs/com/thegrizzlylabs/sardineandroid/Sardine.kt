// Stand-in for sardine-android (a WebDAV client), which no registry serves: only the members that
// the app calls. Requests go through OkHttp; PROPFIND answers (RFC 4918 multistatus) are read with
// XmlPullParser.
package com.thegrizzlylabs.sardineandroid

import com.thegrizzlylabs.sardineandroid.model.Propfind
import java.io.IOException
import java.io.InputStream
import java.io.Writer
import java.net.URLDecoder
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/** One entry of a listing; [name] is the last segment of its path. */
class DavResource(val href: String, val properties: Properties) {
    class Properties(val contentLength: Long, val contentType: String)

    val name: String get() = URLDecoder.decode(href.trimEnd('/').substringAfterLast('/'), "UTF-8")
}

/** Answers a server's challenge once with the account's Basic credentials. */
class BasicAuthenticator : Authenticator {
    var userName = ""
    var password = ""

    override fun authenticate(route: Route?, response: Response): Request? =
        if (response.request().header("Authorization") != null) null
        else response.request().newBuilder().header("Authorization", Credentials.basic(userName, password)).build()
}

class HttpClientHolder {
    var client: OkHttpClient = OkHttpClient()

    /** The body of a GET; throws on an error status. */
    fun get(url: String, headers: Map<String, String>): InputStream {
        val request = Request.Builder().url(url).apply { headers.forEach { (k, v) -> header(k, v) } }.build()
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) throw IOException("GET $url: ${response.code()}").also { response.close() }
        return response.body()!!.byteStream()
    }
}

object ResponseCloser {
    fun close(response: Response) = response.close()
}

/** Reads a multistatus answer into its resources; throws on an error status. */
class ResponseParser {
    fun parse(response: Response): Any = response.use {
        if (!it.isSuccessful) throw IOException("${it.request().method()} ${it.request().url()}: ${it.code()}")
        val parser = XmlPullParserFactory.newInstance().apply { isNamespaceAware = true }.newPullParser()
        parser.setInput(it.body()!!.charStream())
        val resources = ArrayList<DavResource>()
        var href = ""
        var length = 0L
        var type = ""
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.namespace == "DAV:") when (parser.name) {
                "response" -> { href = ""; length = 0L; type = "" }
                "href" -> href = parser.nextText().trim()
                "getcontentlength" -> length = parser.nextText().trim().toLongOrNull() ?: 0L
                "getcontenttype" -> type = type.ifEmpty { parser.nextText().trim() }
                "collection" -> type = "httpd/unix-directory"
            } else if (parser.eventType == XmlPullParser.END_TAG && parser.name == "response") {
                resources += DavResource(href, DavResource.Properties(length, type))
            }
        }
        resources
    }
}

object PropfindSerializer {
    fun getSerializer() = this

    fun write(propfind: Propfind, writer: Writer) {
        val body = if (propfind.all != null) "<D:allprop/>" else ""
        writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?><D:propfind xmlns:D=\"DAV:\">$body</D:propfind>")
    }
}
