package app.logging

import app.player.action.IKLoggerFactory
import app.player.action.Logger
import logapi.UnderlyingLoggerFactory
import logspi.LocationAwareLogger

/**
 * Factory that wraps the underlying logger for a name: a [LocationAwareLogger]
 * becomes a [TraceLogger], any other logger a [DelegatingLogger].
 */
object LoggerFactory: IKLoggerFactory {

    override fun getLogger(name: String): Logger {
        val underlyingLogger = UnderlyingLoggerFactory.getLogger(name)
        // A LocationAwareLogger gets a TraceLogger. Each call creates a new wrapper, with no
        // caching.
        return if (underlyingLogger is LocationAwareLogger) {
            TraceLogger(underlyingLogger)
        } else {
            DelegatingLogger(underlyingLogger)
        }
    }
}
