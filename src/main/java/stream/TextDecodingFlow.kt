/*
 * Wraps a source stream so each HomeViewModel item is decoded with a fixed charset, TypeInfo and
 * channel, and the decoded result is emitted downstream. Work starts only on collect, which wraps
 * the caller in a new DecodingCollector.
 */
package stream

import app.typeinfo.TypeInfo
import flow.SourceStream
import flow.Stream
import flow.StreamCollector
import java.nio.charset.Charset

class TextDecodingFlow(
    private val source: SourceStream<Any>,
    private val charset: Charset,
    private val parser: TypeInfo,
    private val channel: io.ktor.utils.io.h_2
) : Stream<Any> {
    class DecodingCollector(
        private val collector: StreamCollector<Any>,
        private val charset: Charset,
        private val parser: TypeInfo,
        private val channel: io.ktor.utils.io.h_2
    ) : StreamCollector<Any> {
        override suspend fun emit(value: Any) {
            // An item that is not a HomeViewModel throws ClassCastException out of collect.
            val bound = (value as HomeViewModel).decode(charset, parser, channel)
            collector.emit(bound)
        }
    }

    override suspend fun collect(collector: StreamCollector<Any>) {
        source.collect(DecodingCollector(collector, charset, parser, channel))
    }
}
