/*
 * Hands out a new LogcatLogger on each call, tagged with the name.
 */
package app.logging.logcat

import app.player.action.Logger
import app.player.action.LoggerFactory

object LogcatLoggerFactory : LoggerFactory {
    override fun createLogger(name: String): Logger {
        return LogcatLogger(name)
    }
}
