package net.gardanex

import java.net.ConnectException

/**
 * A [ConnectException] that reports the given throwable as its cause.
 */
class WrappedConnectException(message: String, @Suppress("unused") override val cause: Throwable?) : ConnectException(message)
