/*
 * Output-side session buffer that stages bytes before they are sent to a channel. writeBuffer
 * appends raw bytes, writeLine appends a line encoded one byte per char followed by CRLF, and
 * writeTo sends whatever is buffered. Writers call prepareWrite before appending and readers call
 * prepareRead before draining, so the same byte buffer alternates between filling and emptying.
 */
package http.io;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.Objects;

import util.CharBytes;
import util.CharLineBuffer;

public final class SessionOutputBuffer extends AbstractSessionBuffer {
    public static final byte[] CRLF = {13, 10};

    public SessionOutputBuffer(int bufferLimit) {
        super(bufferLimit);
    }

    /**
     * Returns the bytes the channel accepted, which may be fewer than buffered or 0; the rest
     * stays buffered for a later call. Checked I/O errors propagate unchanged.
     */
    public final int writeTo(WritableByteChannel writableByteChannel) {
        try {
            Objects.requireNonNull(writableByteChannel, "Channel");
            prepareRead();
            return writableByteChannel.write(byteBuffer);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final boolean hasBufferedBytes() {
        prepareRead();
        return byteBuffer.hasRemaining();
    }

    public final int bufferedLength() {
        prepareRead();
        return byteBuffer.remaining();
    }

    public final void writeBuffer(ByteBuffer appendBuffer) {
        if (appendBuffer == null) {
            return;
        }
        prepareWrite();
        int oldPosition = byteBuffer.position();
        // Room is requested for the bytes already written up to the position plus all incoming
        // bytes. A null source is ignored.
        ensureCapacity(appendBuffer.remaining() + oldPosition);
        byteBuffer.put(appendBuffer);
    }

    public final void writeLine(CharLineBuffer charBuffer) {
        if (charBuffer == null) {
            return;
        }
        prepareWrite();
        if (charBuffer.length > 0) {
            // If the encoded chars don't fit, a new heap buffer of exactly the needed size
            // replaces the old one and receives its filled part. Room for the CRLF is ensured
            // separately further down.
            int necessaryCapacity = charBuffer.length + byteBuffer.position();
            if (necessaryCapacity > byteBuffer.capacity()) {
                ByteBuffer oldBuffer = byteBuffer;
                byteBuffer = ByteBuffer.allocate(necessaryCapacity);
                ((Buffer) oldBuffer).flip();
                byteBuffer.put(oldBuffer);
            }
            if (byteBuffer.hasArray()) {
                byte[] oldBuffer = byteBuffer.array();
                int len = charBuffer.length;
                int pos = byteBuffer.position();
                int arrayOffset = byteBuffer.arrayOffset();
                // Writes straight into the backing array and then moves the position once, instead
                // of calling put for each byte.
                for (int i = 0; i < len; i++) {
                    oldBuffer[arrayOffset + pos + i] = CharBytes.encodeByte(charBuffer.buffer[i]);
                }
                ((Buffer) byteBuffer).position(pos + len);
            } else {
                for (int i = 0; i < charBuffer.length; i++) {
                    byteBuffer.put(CharBytes.encodeByte(charBuffer.buffer[i]));
                }
            }
        }
        // An empty line still gets its CRLF, so writeLine on an empty buffer emits just a line
        // break.
        prepareWrite();
        ensureCapacity(byteBuffer.position() + 2);
        byteBuffer.put(CRLF, 0, 2);
    }

    // Rethrows checked I/O errors without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
