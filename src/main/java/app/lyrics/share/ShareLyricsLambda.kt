/*
 * Builds a share message from the selected lyric cues plus the artist, title and album. It posts
 * the message to the given URL and then shows a success or failure toast. The work runs on the IO
 * dispatcher. The coroutine suspends until the continuation handed to ResponseCallback is resumed
 * with a Boolean, then switches to Main for the toast.
 */
package app.lyrics.share

import android.widget.Toast
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.getStringById
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import lyrics.LyricsApi
import lyrics.ResponseCallback

suspend fun shareLyrics(fragment: LyricSheetFragment, artist: String, title: String, album: String, shareUrl: String) {
    withContext(Dispatchers.IO) {
        val selectedLy = fragment.lyricAdapter.joinSelectedCues()

        val downloadMsg = fragment.resources.getString(R.string.share_download)
        // Selected text "A\nB" with artist X, title Y and album Z gives "\nA\nB\n\nBY X · Y ·
        // 《Z》\n#", followed by the download string and "/歌词".
        val shareContent = StringBuilder().apply {
            append("\n")
            append(selectedLy)
            append("\n")
            append("\n")
            append("BY ")
            append(artist)
            append(" · ")
            append(title)
            append(" · 《")
            append(album)
            append("》")
            append("\n")
            append("#")
            append(downloadMsg)
            append("/歌词")
        }.toString()

        val lyricsShareUrl = shareUrl
        val successHint = getStringById(R.string.send_ok)
        val failedHint = getStringById(R.string.send_failed)
        val isShareSuccess = suspendCancellableCoroutine<Boolean> {
            val msg = shareContent
            // Cancel any pending share request before starting a new one
            LyricsApi.apiCallCancel()
            // The body sends the whole message under the single form key "content".
            val call = LyricsApi.postBody(lyricsShareUrl, mapOf("content" to msg)).apply {
                enqueue(ResponseCallback(it))
            }
            LyricsApi.addApiCall(call)
        }

        // Toasts must be shown on the main thread, hence the switch away from IO.
        withContext(Dispatchers.Main) {
            if (isShareSuccess) {
                Toast.makeText(fragment.requireContext(), successHint, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(fragment.requireContext(), failedHint, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
