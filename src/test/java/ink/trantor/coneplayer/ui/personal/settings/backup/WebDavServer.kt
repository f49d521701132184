package ink.trantor.coneplayer.ui.personal.settings.backup

import java.io.File
import java.nio.file.Files
import org.apache.catalina.LifecycleState
import org.apache.catalina.servlets.WebdavServlet
import org.apache.catalina.startup.Tomcat

/** A served WebDAV server for the tests: Tomcat's WebdavServlet over the folder [root], on 127.0.0.1. */
class WebDavServer(val root: File) : AutoCloseable {
    private val tomcat = Tomcat().apply {
        setBaseDir(Files.createTempDirectory("tomcat").toString())
        setHostname("127.0.0.1")
        setPort(0)
        connector.setProperty("address", "127.0.0.1")
        val context = addContext("", root.path)
        Tomcat.addServlet(context, "webdav", WebdavServlet()).apply {
            addInitParameter("readonly", "false")
            addInitParameter("listings", "true")
            loadOnStartup = 1
        }
        context.addServletMappingDecoded("/*", "webdav")
        start()
    }

    /** The address a user types into the app's WebDAV dialog. */
    val url get() = "http://127.0.0.1:${tomcat.connector.localPort}/"

    /** Stops the server; a second call finds it stopped. */
    override fun close() {
        if (tomcat.server.state == LifecycleState.DESTROYED) return
        tomcat.stop()
        tomcat.destroy()
    }
}
