/*
 * Represents one remote WebDAV path and its credentials, and sends HTTP requests for it through
 * the client held by sardine. Request URLs join getBaseUrl, which is rebuilt from the host string,
 * with getRemotePath. exists and listFiles send PROPFIND allprop with Depth 1. download checks the
 * listing before copying a GET body into a local file, and upload sends MKCOL and then PUT.
 * Failures caught inside these methods come back as false callbacks or an empty list.
 */
package webdav

import com.thegrizzlylabs.sardineandroid.BasicAuthenticator
import com.thegrizzlylabs.sardineandroid.DavResource
import com.thegrizzlylabs.sardineandroid.HttpClientHolder
import com.thegrizzlylabs.sardineandroid.PropfindSerializer
import com.thegrizzlylabs.sardineandroid.ResponseCloser
import com.thegrizzlylabs.sardineandroid.ResponseParser

import android.util.Log

import com.thegrizzlylabs.sardineandroid.model.Allprop
import com.thegrizzlylabs.sardineandroid.model.Propfind

import java.io.BufferedInputStream
import java.io.File
import java.io.InputStream
import java.io.StringWriter
import java.net.URL

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class WebDavNode(
    val userName: String,
    val password: String,
    private val _webDAVHost: String,
    val isDirectory: Boolean,
    private val _filePath: String = ""
) {
    /**
     * The plain client is built first because the authenticated client is derived from it with
     * newBuilder, adding a BasicAuthenticator that holds userName and password.
     */
    val sardine: HttpClientHolder = HttpClientHolder().apply {
        client = OkHttpClient.Builder().build()
        val newClient = client.newBuilder().also {
            it.authenticator(BasicAuthenticator().also { authenticator ->
                authenticator.userName = userName
                authenticator.password = password
            })
        }.build()
        client = newClient
    }

    /**
     * Directories and empty paths give an empty string; otherwise it is the text after the last
     * dot. So "a.tar.gz" gives "gz", while "note." and "README" give "".
     */
    val extension: String
        get() = if (isDirectory || _filePath.isEmpty()) {
            ""
        } else {
            val lastDotIndex = _filePath.lastIndexOf('.')
            if (lastDotIndex != -1 && lastDotIndex < _filePath.length - 1) {
                _filePath.substring(lastDotIndex + 1)
            } else {
                ""
            }
        }

    /**
     * Calls back true when the PROPFIND on the base URL, not the remote path, returns a response
     * that parses. Any exception while sending or parsing calls back false.
     */
    fun exists(callback: (Boolean) -> Unit) {
        try {
            val url = getBaseUrl()
            // PROPFIND allprop, depth 1
            val propfind = Propfind()
            propfind.setAllprop(Allprop())
            val mediaType = MediaType.parse("text/xml")
            val writer = StringWriter()
            try {
                PropfindSerializer.getSerializer().write(propfind, writer)
            } catch (e: Exception) {
                throw RuntimeException(e.message, e)
            }
            val body = RequestBody.create(mediaType, writer.toString())
            // Depth 1 asks for the resource and its immediate children.
            val request = Request.Builder().url(url).header("Depth", 1.toString()).method("PROPFIND", body)
                .build()
            ResponseParser().parse(sardine.client.newCall(request).execute())
            callback(true)
        } catch (e: Exception) {
            callback(false)
            e.printStackTrace()
        }
    }

    /**
     * java.net.URL throws MalformedURLException if the joined string is not a valid URL.
     */
    fun toUrl() = URL("${getBaseUrl()}${getRemotePath()}")

    /**
     * For directories, backslashes become slashes and a trailing slash is added; files lose one
     * leading slash. Both results then start with a slash. For example, directory "docs\sub" gives
     * "/docs/sub/", and file "/a/b.txt" gives "/a/b.txt".
     */
    fun getRemotePath(): String = _filePath.let {
        val result = if (isDirectory) {
            it.replace("\\", "/").let { norm ->
                if (!norm.endsWith("/")) "$norm/" else norm
            }
        }else{
            it.removePrefix("/")
        }
        if (result.startsWith("/")) result else "/$result"
    }

    fun getBaseUrl(): String = URL(_webDAVHost).let { url ->
        val baseWithPort =
            "${url.protocol}://${url.host}${if (url.port != -1) ":${url.port}" else ""}"
        "$baseWithPort${URL(_webDAVHost).path.trimEnd('/')}".let {
            URL(it).toString()
        }
    }

    /**
     * Returns the parsed PROPFIND entries for the base URL plus the remote path, or an empty list
     * after any exception.
     */
    fun listFiles(): List<DavResource> {
        return try {
            val path = getBaseUrl() + getRemotePath()
            // PROPFIND allprop, depth 1
            val propfind = Propfind()
            propfind.setAllprop(Allprop())
            val mediaType = MediaType.parse("text/xml")
            val writer = StringWriter()
            try {
                PropfindSerializer.getSerializer().write(propfind, writer)
            } catch (e: Exception) {
                throw RuntimeException(e.message, e)
            }
            val body = RequestBody.create(mediaType, writer.toString())
            val request = Request.Builder().url(path).header("Depth", 1.toString()).method("PROPFIND", body)
                .build()
            @Suppress("UNCHECKED_CAST")
            (ResponseParser().parse(sardine.client.newCall(request).execute()) as List<DavResource>).onEach { }
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    fun download(file: File, callback: (Boolean) -> Unit) {
        // A null URL reports false. Otherwise the GET body is copied into file in 1024-byte
        // chunks, and true is reported once the copy ends.
        val downloadProcessFilter: (String?) -> Unit = { fileUrl ->
            if (fileUrl == null) {
                callback(false)
            } else {
                sardine.get("${getBaseUrl()}${getRemotePath()}", emptyMap()).use {
                    val inputStream: InputStream = it
                    val bufferedInputStream = BufferedInputStream(inputStream)
                    file.outputStream().use { outputStream ->
                        val dataBuffer = ByteArray(1024)
                        var readBytes: Int
                        while (bufferedInputStream.read(dataBuffer).also { readBytes = it } != -1) {
                            outputStream.write(dataBuffer, 0, readBytes)
                        }
                    }
                    callback(true)
                }
            }
        }

        try {
            // The path counts as a file when some listed entry is not typed httpd/unix-directory
            // and its name equals the last remote path segment, such as "b.txt" for "/a/b.txt".
            if (listFiles().any { child ->
                    val contentType = child.properties.contentType
                    val isMatchContentType = "httpd/unix-directory" != contentType
                    val isMatchPath = isMatchContentType &&
                            child.name.trim(*charArrayOf()) == getRemotePath().substringAfterLast('/')
                    isMatchContentType && isMatchPath
                }) {
                val removePrefix = "${getBaseUrl()}${getRemotePath()}"
                downloadProcessFilter(removePrefix)
            } else {
                val request = Request.Builder().url("${getBaseUrl()}${getRemotePath()}").method("", null).build()
                ResponseCloser.close(sardine.client.newCall(request).execute())
                downloadProcessFilter(null)
            }
        } catch (e: Exception) {
            // Any exception during listing, probing or copying reports false.
            downloadProcessFilter(null)
            e.printStackTrace()
            Log.e("jordan", e.message.orEmpty())
        }
    }

    /** Puts the file into this folder, making the folder first when the server lacks it. */
    fun upload(sourceFile: File, callback: (Boolean) -> Unit) {
        val folder = getBaseUrl() + getRemotePath()
        val ok = try {
            // The MKCOL response is closed without checking its status, so a folder that already
            // exists does not stop the PUT.
            ResponseCloser.close(sardine.client.newCall(Request.Builder().url(folder).method("MKCOL", null).build()).execute())
            val body = RequestBody.create(MediaType.parse("application/octet-stream"), sourceFile)
            // The file is stored at the folder URL plus its own name. ok is true only for a 2xx
            // PUT response.
            sardine.client.newCall(Request.Builder().url(folder + sourceFile.name).put(body).build()).execute()
                .use { it.isSuccessful }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        // Runs once on the calling thread after both requests finish, since execute is
        // synchronous.
        callback(ok)
    }

    override fun toString(): String {
        val name: String? = null
        val contentType: String? = null
        val contentLength = null
        val eTag: String? = null
        val resourceTypes: Any? = null
        val creation: Any? = null
        val modified: Any? = null

        return "url: ${toUrl()}  isDir: $isDirectory  name: $name   displayName: $name   contentType: $contentType   contentLength: $contentLength   eTag: $eTag  resourceTypes:$resourceTypes  creation: $creation  modified: $modified"
    }
}
