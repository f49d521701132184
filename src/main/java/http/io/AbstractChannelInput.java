/*
 * Base for content decoders that read a message body from a readable channel through a line buffer
 * and record transport metrics. The constructor rejects null collaborators, and subclasses supply
 * the reading logic.
 */
package http.io;

import java.nio.channels.ReadableByteChannel;
import java.util.List;
import java.util.Objects;

import codec.ContentInput;
import http.Header;
import transport.TransportMetrics;

public abstract class AbstractChannelInput implements ContentInput {
    /**
     * isCompleted reports this flag as-is. This class never changes it, so it stays false until a
     * subclass or another holder of the public field sets it.
     */
    public boolean completed;
    public final LineInputBuffer inputBuffer;
    public final ReadableByteChannel channel;
    public final TransportMetrics metrics;

    public AbstractChannelInput(ReadableByteChannel currentReadChannel, LineInputBuffer sessionReadBuffer, TransportMetrics httpTransportMetrics) {
        Objects.requireNonNull(currentReadChannel, "Channel");
        Objects.requireNonNull(sessionReadBuffer, "Session input buffer");
        Objects.requireNonNull(httpTransportMetrics, "Transport metrics");
        this.inputBuffer = sessionReadBuffer;
        this.channel = currentReadChannel;
        this.metrics = httpTransportMetrics;
    }

    @Override
    public final boolean isCompleted() {
        return this.completed;
    }

    @Override
    public List<? extends Header> getTrailers() {
        // No trailer headers are produced at this level, so callers get null rather than an empty
        // list.
        return null;
    }
}
