package ink.trantor.coneplayer

import org.junit.runner.Description
import org.junit.runner.Result
import org.junit.runner.notification.RunListener
import server.FileHostServer
import java.io.File

/**
 * Surefire's run listener (pom): before any test, and so before any app start, it starts the local
 * stand-in of the app's file host over stubs/server/files and points coneplayer.files.url at it
 * for the whole run, since every MyApplication.onCreate fetches the online config from there and
 * the app builds its client once per run.
 */
class FileHostListener : RunListener() {
    private var server: FileHostServer? = null

    override fun testRunStarted(description: Description?) {
        server = FileHostServer(File("stubs/server/files")).also { System.setProperty("coneplayer.files.url", it.url()) }
    }

    override fun testRunFinished(result: Result?) {
        server?.close()
    }
}
