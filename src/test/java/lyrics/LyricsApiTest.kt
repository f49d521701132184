package lyrics

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import server.FlomoServer

class LyricsApiTest {

    /** The share sheet's post, as shareLyrics makes it: cancel the last call, post, wait for the answer. */
    private suspend fun share(url: String, content: String) = suspendCancellableCoroutine<Boolean> {
        LyricsApi.apiCallCancel()
        val call = LyricsApi.postBody(url, mapOf("content" to content)).apply { enqueue(ResponseCallback(it)) }
        LyricsApi.addApiCall(call)
    }

    @Test
    fun selectedLinesArePostedToTheFlomoWebhookAndARefusalCountsAsFailure() = runBlocking {
        FlomoServer().use { flomo ->
            val text = "\n我爱你\n你问我爱你有多深\n\nBY 邓丽君 · 月亮代表我的心 · 《爱的世界》"
            assertTrue(share(flomo.url(), text))
            assertEquals(listOf(text), flomo.memos())
            // The webhook answers 400 to a memo without text.
            assertFalse(share(flomo.url(), " "))
            assertEquals(1, flomo.memos().size)
        }
    }
}
