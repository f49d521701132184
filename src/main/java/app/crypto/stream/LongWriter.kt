/*
 * Header callback that writes one fixed long into the sink.
 */
package app.crypto.stream

import io.buffer.Sink

class LongWriter(private val value: Long) : (Sink) -> Unit {
    override fun invoke(sink: Sink) {
        sink.writeLong(value)
    }
}
