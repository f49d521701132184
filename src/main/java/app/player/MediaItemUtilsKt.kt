/*
 * Extension getters read named strings from a MediaItem's metadata extras and return "" when the
 * extras or the key are absent. mediaItemFromJson builds a MediaItem from a JSON object, filling
 * both the standard metadata and the extras those getters read.
 */
@file:JvmName("MediaItemUtilsKt")

package app.player

import android.net.Uri
import android.os.Bundle

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

import org.json.JSONObject

/**
 * For an item with no extras bundle, this and each getter below return "" rather than null.
 */
fun MediaItem.getDataPath(): String = this.mediaMetadata.extras?.getString("_data") ?: ""

fun MediaItem.getAlbum(): String = this.mediaMetadata.extras?.getString("album") ?: ""

fun MediaItem.getAlbumArtist(): String = this.mediaMetadata.extras?.getString("album_artist") ?: ""

fun MediaItem.getArtist(): String = this.mediaMetadata.extras?.getString("artist") ?: ""

fun MediaItem.getNotFormatArtistName(): String = this.mediaMetadata.extras?.getString("NOT_FORMAT_ARTIST_NAME") ?: ""

fun MediaItem.getTitle(): String = this.mediaMetadata.extras?.getString("title") ?: ""

fun mediaItemFromJson(json: JSONObject): MediaItem? {
    // getString throws JSONException when "document_id" or "uri" is missing. Only a present but
    // empty "uri" makes the function return null.
    val mediaId = json.getString("document_id")
    val uriString = json.getString("uri")
    // These defaults apply only when the key is absent. A present empty string is kept as "".
    val title = json.optString("title", "未知歌曲")
    val artist = json.optString("artist", "未知歌手")
    val album = json.optString("album", "未知专辑")
    val dataPath = json.optString("_data", "未知路径")
    val isPersistMediaItem = json.optBoolean("isPersistMediaItem", false)

    // For example, {"document_id":"7","uri":""} gives null, while a JSON object without "uri"
    // throws before reaching this check.
    if (uriString.isEmpty()) return null
    // Title, artist and album are repeated in the extras so the getters above can read them back.
    // Items built here carry the unformatted artist that favourites are keyed on, and no
    // album_artist, so that getter returns "".
    val fileExtras = Bundle().apply {
        putString("_data", dataPath)
        // Stored only in the extras; none of the getters here reads it.
        putBoolean("isPersistMediaItem", isPersistMediaItem)
        putString("title", title)
        putString("artist", artist)
        // optString without a fallback gives "" when the key is absent.
        putString("NOT_FORMAT_ARTIST_NAME", json.optString("NOT_FORMAT_ARTIST_NAME"))
        putString("album", album)
    }
    return MediaItem.Builder()
        .setMediaId(mediaId)
        .setUri(Uri.parse(uriString))
        .setMediaMetadata(
            MediaMetadata.Builder()
                .setTitle(title)
                .setArtist(artist)
                .setAlbumTitle(album)
                .setExtras(fileExtras)
                .build()
        )
        .build()
}
