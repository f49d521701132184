/*
 * Connects the Logger interface to Android's Log class, using the constructor's name as the tag.
 * Every call goes through log, which checks Log.isLoggable for that tag and level before anything
 * else happens. Only when the level is enabled does it run the ActionBuilder block and pass the
 * resulting message and throwable to the matching Log method. The error variants log at ERROR, and
 * the debug variants log at DEBUG.
 */
package app.logging.logcat

import android.util.Log
import app.client.ClientException
import app.message.LazyMessage
import app.player.action.ActionBuilder
import app.player.action.LogLevel
import app.player.action.Logger

class LogcatLogger(private val name: String) : Logger {

    override fun log(level: LogLevel, block: ActionBuilder.() -> Unit) {
        val isEnabled = when (level) {
            LogLevel.VERBOSE -> Log.isLoggable(name, Log.VERBOSE)
            LogLevel.DEBUG -> Log.isLoggable(name, Log.DEBUG)
            LogLevel.INFO -> Log.isLoggable(name, Log.INFO)
            LogLevel.WARNING -> Log.isLoggable(name, Log.WARN)
            LogLevel.ERROR -> Log.isLoggable(name, Log.ERROR)
            LogLevel.NOTHING -> false
        }

        // The builder block runs only past this check, so the message text is never built for a
        // disabled level.
        if (isEnabled) {
            val dsl = ActionBuilder()
            dsl.block()

            when (level) {
                LogLevel.VERBOSE -> Log.v(name, dsl.message, dsl.throwable)
                LogLevel.DEBUG -> Log.d(name, dsl.message, dsl.throwable)
                LogLevel.INFO -> Log.i(name, dsl.message, dsl.throwable)
                LogLevel.WARNING -> Log.w(name, dsl.message, dsl.throwable)
                LogLevel.ERROR -> Log.e(name, dsl.message, dsl.throwable)
                // This branch is never reached, because isEnabled is false for NOTHING, but the
                // exhaustive when still needs it.
                LogLevel.NOTHING -> {}
            }
        }
    }

    override fun logError(exception: ClientException?, message: LazyMessage) {
        error(exception, message)
    }

    override fun error(exception: ClientException?, message: LazyMessage) {
        log(LogLevel.ERROR) {
            this.message = message.toString()
            this.throwable = exception
        }
    }

    override fun debug(message: () -> Any?) {
        log(LogLevel.DEBUG) {
            // With safeInvoke, an exception thrown by the lambda becomes the logged text instead
            // of escaping log.
            this.message = message.safeInvoke()
        }
    }
    /**
     * The laziness comes from log's enabled check, so delegating to debug is enough.
     */
    override fun debugLazy(message: () -> Any?) {
        this.debug(message)
    }

}
