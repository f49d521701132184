/*
 * A function object with two roles picked by kind. Kind 0 deletes the FavAlbum rows that match an
 * album and album artist on a Room connection. Any other kind configures a Ktor DefaultRequest
 * builder with a fixed base URL and a JSON content type. It also adds header values and query
 * parameters taken from the two captured maps.
 */
package app.report

import androidx.sqlite.SQLiteConnection
import io.ktor.client.plugins.DefaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.takeFrom

class MultiActionLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val album = first as String
                val albumArtist = second as String
                val _connection = p1 as SQLiteConnection
                // Both conditions must match, so an album with the same title by another album
                // artist is kept.
                val _sql = "DELETE FROM FavAlbum WHERE album = ? AND album_artist = ?"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, album)
                    _argIndex = 2
                    _stmt.bindText(_argIndex, albumArtist)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }

            else -> {
                val headerSettings = first as Map<String, String?>
                val headers = second as Map<String, String>
                val requestBuilder = p1 as DefaultRequest.DefaultRequestBuilder
                // takeFrom replaces the builder's URL parts with the ones parsed from this
                // address.
                requestBuilder.url.takeFrom("https://api.deepseek.com")
                val contentType = ContentType.Application.Json
                requestBuilder.contentType(contentType)
                // Entries with a null value are skipped. append keeps earlier values, so a
                // repeated key ends up with several values.
                for ((key, value) in headerSettings) {
                    if (value !== null) {
                        requestBuilder.headers.append(key, value)
                    }
                }
                // The second map is added to the URL as query parameters.
                for ((key, value) in headers) {
                    // append keeps any parameter already present under the same name.
                    requestBuilder.url.parameters.append(key, value)
                }
            }
        }
    }
}
