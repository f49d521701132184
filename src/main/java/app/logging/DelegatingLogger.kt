package app.logging

import app.player.action.ActionBuilder
import app.player.action.LogLevel
import logapi.UnderlyingLogger
import logcore.AbstractLogger

/**
 * Logger that passes each enabled message and its throwable to the method of
 * the underlying logger for the same level. OFF logs nothing.
 * 
 * @param delegate The underlying logger to delegate to
 */
class DelegatingLogger(
    val delegate: UnderlyingLogger
) : AbstractLogger() {
    
    override fun log(level: LogLevel, block: ActionBuilder.() -> Unit) {
        // Checked against the delegate first, so a disabled level never runs the block.
        if (!AbstractLogger.isEnabled(delegate, level)) return
        val actionBuilder = ActionBuilder()
        block(actionBuilder)
        val message = actionBuilder.message
        val t = actionBuilder.t
        when (level) {
            // Every call passes a null marker.
            LogLevel.TRACE -> delegate.trace(null, message, t)
            LogLevel.DEBUG -> delegate.debug(null, message, t)
            LogLevel.INFO -> delegate.info(null, message, t)
            LogLevel.WARN -> delegate.warn(null, message, t)
            LogLevel.ERROR -> delegate.error(null, message, t)
            // The block has already run by this point, but nothing is passed on.
            LogLevel.OFF -> {}
        }
    }
}
