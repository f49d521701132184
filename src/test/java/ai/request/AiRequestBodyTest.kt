/*
 * Sends one request built by AiRequestFactory through Client.startEmpty to the run's shared test
 * server. It checks what the server got and what came back, then checks that another key gets a
 * 401 HttpException.
 */
package ai.request

import app.client.Client
import kotlinx.coroutines.runBlocking
import ai.service.DeepSeekStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application
import retrofit2.HttpException
import serializer.AiRequestFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiRequestBodyTest {

    @Test
    fun requestGoesToTheServerAndItsAnswerComesBack() {
        val server = DeepSeekStandIn.server
        // The server is shared for the whole run, so only the requests after this count belong to
        // this test.
        val asked = server.chatRequests.size
        val call = AiRequestFactory.create("get-story", AiRequestOptions(16380, 1.5, 8192)) {
            it.setTitle("You tell the story behind a song.")
            it.setMessage("Song: Blue, artist: Band")
        }
        val results = runBlocking { Client.startEmpty(AiRequestBody("sk-test"), call, AiRequestConfig.DEFAULT) }

        // The server answers with the message it received.
        assertEquals("Song: Blue, artist: Band", results.single().content)
        val sent = server.chatRequests.drop(asked).single()
        assertEquals("deepseek-chat", sent["model"].asString)
        // The third option value arrives as max_tokens.
        assertEquals(8192, sent["max_tokens"].asInt)
        assertEquals("system", sent.getAsJsonArray("messages")[0].asJsonObject["role"].asString)

        // A wrong key is refused by the server and the call fails
        val refused = runCatching { runBlocking { Client.startEmpty(AiRequestBody("sk-other"), call, AiRequestConfig.DEFAULT) } }
        assertTrue((refused.exceptionOrNull() as HttpException).code() == 401)
    }
}
