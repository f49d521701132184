/*
 * Base for content encoders that push body bytes to a writable channel. Bytes either go straight
 * to the channel or are staged in a session output buffer, and transport metrics count only bytes
 * a channel actually accepted. writeChunk is the shared step that caps one write at a maximum
 * length, and complete here only sets the completion flag.
 */
package http.io;

import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.Objects;

import codec.ContentOutput;
import transport.TransportMetrics;

public abstract class AbstractChannelOutput implements ContentOutput {
    public boolean completed;
    public final SessionOutputBuffer outputBuffer;
    public final WritableByteChannel channel;
    public final TransportMetrics metrics;

    public AbstractChannelOutput(WritableByteChannel currentWriteChannel, SessionOutputBuffer sessionWriteBuffer, TransportMetrics httpTransportMetrics) {
        Objects.requireNonNull(currentWriteChannel, "Channel");
        Objects.requireNonNull(sessionWriteBuffer, "Session input buffer");
        Objects.requireNonNull(httpTransportMetrics, "Transport metrics");
        this.outputBuffer = sessionWriteBuffer;
        this.channel = currentWriteChannel;
        this.metrics = httpTransportMetrics;
    }

    @Override
    public void complete() {
        this.completed = true;
    }

    /**
     * Writes at most maxLength bytes of byteBuffer. When more remain, the limit is pulled in for
     * the duration: position 50, limit 150 and maxLength 40 give a limit of 150 - (100 - 40) = 90,
     * exposing exactly 40 bytes. In direct mode the result is what the channel accepted, possibly
     * 0; otherwise it is the number of bytes handed to the output buffer.
     */
    public final int writeChunk(int maxLength, ByteBuffer byteBuffer, boolean direct) {
        try {
            if (byteBuffer.remaining() > maxLength) {
                int oldLimit = byteBuffer.limit();
                byteBuffer.limit(oldLimit - (byteBuffer.remaining() - maxLength));
                int count;
                if (direct) {
                    count = channel.write(byteBuffer);
                    // Staged bytes are not counted here because they have not reached the channel
                    // yet.
                    if (count > 0) {
                        this.metrics.addBytesTransferred(count);
                    }
                } else {
                    count = byteBuffer.remaining();
                    SessionOutputBuffer outBuf = this.outputBuffer;
                    outBuf.writeBuffer(byteBuffer);
                }
                // Restoring the old limit leaves the unwritten tail visible to the caller for its
                // next call.
                byteBuffer.limit(oldLimit);
                return count;
            } else {
                if (direct) {
                    int written = channel.write(byteBuffer);
                    if (written > 0) {
                        this.metrics.addBytesTransferred(written);
                    }
                    return written;
                }
                int remaining = byteBuffer.remaining();
                SessionOutputBuffer sessionOutputBuffer = this.outputBuffer;
                sessionOutputBuffer.writeBuffer(byteBuffer);
                return remaining;
            }
        } catch (Throwable thrown) {
            // Any failure, including a checked I/O error from the channel, propagates unchanged
            // rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked I/O errors without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
