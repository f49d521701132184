package app.logging

import app.client.ClientException
import app.player.action.ActionBuilder
import app.player.action.LogLevel
import app.player.action.SimpleMarker
import app.report.LoadJob
import app.report.StringKvInsertBlock
import logcore.AbstractLogger
import logevent.LevelCodes
import logmarker.MarkerConverter
import logspi.LocationAwareLogger
import messages.LazyMessage

/**
 * Logger created for a [LocationAwareLogger], with ENTRY, EXIT, THROWING and CATCHING markers.
 *
 * The underlying logger is not kept.
 *
 * @param underlyingLogger The LocationAwareLogger this logger is created for
 */
class TraceLogger(
    underlyingLogger: LocationAwareLogger
) : AbstractLogger() {

    /**
     * The four markers are built once per logger instance.
     */
    val entryLogger = MarkerConverter.toMarker(SimpleMarker("ENTRY"))
    val exitLogger = MarkerConverter.toMarker(SimpleMarker("EXIT"))
    val throwingLogger = MarkerConverter.toMarker(SimpleMarker("THROWING"))
    val catchingLogger = MarkerConverter.toMarker(SimpleMarker("CATCHING"))

    /**
     * Logs the message at debug level.
     *
     * @param message The message function to evaluate lazily
     */
    override fun logDefault(message: () -> Any?) {
        // Goes through debug, so the DEBUG enabled check applies.
        debug(message)
    }

    /**
     * Runs the configuration block and maps the level to its numeric code.
     * OFF is rejected.
     *
     * @param level The log level
     * @param block Configuration block
     */
    override fun log(level: LogLevel, block: ActionBuilder.() -> Unit) {
        // When the level is disabled, the block never runs and nothing throws.
        if (!AbstractLogger.isEnabled(null, level)) return

        // The builder is created and filled here, then not used again.
        block(ActionBuilder())

        // Lower codes are more severe: ERROR is 1 and TRACE is 5.
        val levelCode = when (level) {
            LogLevel.TRACE -> 5
            LogLevel.DEBUG -> 4
            LogLevel.INFO -> 3
            LogLevel.WARN -> 2
            LogLevel.ERROR -> 1
            // OFF gets no code and is rejected with IllegalArgumentException.
            LogLevel.OFF -> throw IllegalArgumentException("OFF level is not supported")
        }
        LevelCodes.fromCode(levelCode)
        // There is no underlying logger to write to
        throw NullPointerException()
    }
    
    /**
     * Same as logError: ERROR level with the exception attached.
     */
    override fun error(e: ClientException, message: LazyMessage) = logError(e, message)
    
    /**
     * Log an error message with its exception.
     * 
     * @param e The exception
     * @param message The message to log
     */
    override fun logError(e: ClientException, message: LazyMessage) {
        log(LogLevel.ERROR, StringKvInsertBlock(1, message, e))
    }

    /**
     * Log a debug message.
     * 
     * @param message The message function to evaluate lazily
     */
    override fun debug(message: () -> Any?) {
        log(LogLevel.DEBUG, LoadJob(message, 1))
    }
    
}
