package app.api

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import server.FileHostServer
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiHolderTest {

    @Test
    fun onlineConfigAndBannedCodesComeFromTheFileHost() {
        val root = Files.createTempDirectory("host").toFile()
        root.resolve("coneplayer").mkdirs()
        root.resolve("coneplayer/online_config.json").writeText(
            """{"deepseekApiKey":"sk-1","favAIAnalysisPrompt":"fav","year2025SummaryPrompt":"year"}"""
        )
        root.resolve("coneplayer/bc").writeText("""{"rawBCList":"A,B"}""")
        val runHost = System.getProperty("coneplayer.files.url")
        FileHostServer(root).use { server ->
            System.setProperty("coneplayer.files.url", server.url())
            // ApiHolder keeps the service it built first for the whole run (an earlier test's app
            // start may have built it), so this builds one as ApiHolder's factory does.
            val service = ApiClientProvider().invoke().create(ApiService::class.java)
            val config = runBlocking { service.getOnlineConfig() }
            assertEquals("sk-1", config.deepseekApiKey)
            assertEquals("fav", config.favAIAnalysisPrompt)
            assertEquals("A,B", runBlocking { service.getBc() }.rawBCList)
            // A file the host lacks fails the call, which the startup code ignores
            val missing = runCatching { runBlocking { service.getWhiteNoise() } }
            assertTrue((missing.exceptionOrNull() as HttpException).code() == 404)
        }
        // later app starts of the run read the run's file host (FileHostListener)
        if (runHost != null) System.setProperty("coneplayer.files.url", runHost) else System.clearProperty("coneplayer.files.url")
    }
}
