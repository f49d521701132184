/*
 * Wraps a source stream so each emitted item goes through HomeViewModel.encode before reaching the
 * downstream collector. The encode call uses a fixed content type, charset, TypeInfo and channel.
 * Nothing runs until collect, and each collect wraps the caller in a fresh ParsedCollector over
 * the same source.
 */
package stream

import app.typeinfo.TypeInfo
import content.Payload
import flow.SourceStream
import flow.Stream
import flow.StreamCollector
import java.nio.charset.Charset
import net.jalvovia.ContentType

class ParsedFlow(
    private val source: SourceStream<Any>,
    private val config: ContentType,
    private val charset: Charset,
    private val parser: TypeInfo,
    private val channel: Any?
) : Stream<Payload> {
    class ParsedCollector(
        private val collector: StreamCollector<Payload>,
        private val config: ContentType,
        private val charset: Charset,
        private val parser: TypeInfo,
        private val channel: Any?
    ) : StreamCollector<Any> {
        override suspend fun emit(value: Any) {
            // Items must be HomeViewModel instances; anything else fails the cast with
            // ClassCastException, which propagates out of collect.
            val bound = (value as HomeViewModel).encode(config, charset, parser, channel)
            collector.emit(bound)
        }
    }

    override suspend fun collect(collector: StreamCollector<Payload>) {
        source.collect(ParsedCollector(collector, config, charset, parser, channel))
    }
}
