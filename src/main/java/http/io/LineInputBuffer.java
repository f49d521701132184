/*
 * Input-side session buffer that serves raw bytes and LF- or CRLF-terminated lines from one shared
 * byte buffer. Callers test hasBufferedData or bufferedLength, drain body bytes with drainTo, and
 * pull lines with readLine. readLine appends a line to a caller-owned char buffer and advances
 * past it. Every method calls prepareRead first, so that position and limit frame the unread data.
 */
package http.io;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import http.MessageLimitException;
import http.Messages;
import util.ArgChecks;
import util.CharLineBuffer;

public final class LineInputBuffer extends AbstractSessionBuffer {
    public final int maxLineLength;

    public LineInputBuffer(int bufferLimit) {
        // The initial buffer size is fixed at 8192; bufferLimit is only validated as non-negative.
        super(8192);
        ArgChecks.checkNonNegative(bufferLimit, "Line buffer size");
        this.maxLineLength = Math.max(-1, 0);
    }

    public final boolean hasBufferedData() {
        prepareRead();
        return this.byteBuffer.hasRemaining();
    }

    public final int bufferedLength() {
        prepareRead();
        return this.byteBuffer.remaining();
    }

    /**
     * Copies at most the smaller of maxBytes and the destination's free space. Example:
     * destination space 100, maxBytes 50, 80 bytes buffered gives count 50 and chunk 50. The limit
     * moves to position + 50, 50 bytes are copied, the limit is restored, and 30 bytes stay
     * buffered. A null destination copies nothing and returns 0.
     */
    public final int drainTo(ByteBuffer destination, int maxBytes) {
        if (destination == null) {
            return 0;
        }
        prepareRead();
        int count = Math.min(destination.remaining(), maxBytes);
        int chunk = Math.min(byteBuffer.remaining(), count);
        if (byteBuffer.remaining() > chunk) {
            int oldLimit = byteBuffer.limit();
            int newLimit = byteBuffer.position() + chunk;
            byteBuffer.limit(newLimit);
            destination.put(byteBuffer);
            byteBuffer.limit(oldLimit);
            return count;
        }
        destination.put(byteBuffer);
        return chunk;
    }

    /**
     * Appends one line to charBuffer without its line terminator and returns true, or returns
     * false and consumes nothing when no full line is available yet. At end of stream, leftover
     * bytes without an LF count as a final line. Example: buffered "GET /\r\nHost" yields "GET /",
     * and the position moves past the LF so "Host" stays buffered.
     */
    public final boolean readLine(CharLineBuffer charBuffer, boolean endOfStream) throws MessageLimitException {
        int lineEnd;
        prepareRead();
        ByteBuffer byteBuffer = this.byteBuffer;
        int pos = byteBuffer.position();
        int index = pos;
        while (true) {
            // lineEnd becomes one past the first LF byte (10) from the position, or -1 if none is
            // buffered.
            if (index >= byteBuffer.limit()) {
                lineEnd = -1;
                break;
            } else if (byteBuffer.get(index) == 10) {
                lineEnd = index + 1;
                break;
            } else {
                index++;
            }
        }
        int maxLength = maxLineLength;
        // When a positive limit is set, the line length is measured from the position to one past
        // the LF, or to the buffer limit if there is no LF, and must stay below that limit.
        if (maxLength > 0 && (lineEnd > 0 ? lineEnd : byteBuffer.limit()) - byteBuffer.position() >= maxLength) {
            throw new MessageLimitException(Messages.sanitize("Maximum line length limit exceeded"));
        }
        if (lineEnd == -1) {
            if (endOfStream) {
                if (byteBuffer.hasRemaining()) {
                    lineEnd = byteBuffer.limit();
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        int oldLimit = byteBuffer.limit();
        ((Buffer) byteBuffer).limit(lineEnd);
        int newLimit = byteBuffer.limit();
        int start = byteBuffer.position();
        int required = newLimit - start;
        // Grows the char buffer once for the whole line, since it is appended to any text already
        // there.
        if (required > 0) {
            int capacity = charBuffer.buffer.length;
            int length = charBuffer.length;
            if (required > capacity - length) {
                charBuffer.ensureCapacity(length + required);
            }
        }
        // Array-backed buffers are copied by index from the backing array, with arrayOffset added.
        // Other buffers take the slower get-per-byte path below.
        if (byteBuffer.hasArray()) {
            byte[] array = byteBuffer.array();
            int arrayPos = byteBuffer.position();
            int remaining = byteBuffer.remaining();
            int arrayOffset = byteBuffer.arrayOffset() + arrayPos;
            if (array != null) {
                if (arrayOffset < 0 || arrayOffset > array.length || remaining < 0) {
                    throw new IndexOutOfBoundsException("off: " + arrayOffset + " len: " + remaining + " b.length: " + array.length);
                }
                int end = arrayOffset + remaining;
                if (end < 0 || end > array.length) {
                    throw new IndexOutOfBoundsException("off: " + arrayOffset + " len: " + remaining + " b.length: " + array.length);
                }
                if (remaining != 0) {
                    int newLength = charBuffer.length + remaining;
                    if (newLength > charBuffer.buffer.length) {
                        charBuffer.ensureCapacity(newLength);
                    }
                    int target = charBuffer.length;
                    while (target < newLength) {
                        // Each byte maps to the char of the same value 0–255, so no multi-byte
                        // decoding happens.
                        charBuffer.buffer[target] = (char) (array[arrayOffset] & 255);
                        arrayOffset++;
                        target++;
                    }
                    charBuffer.length = newLength;
                }
            }
            ((Buffer) byteBuffer).position(arrayPos + remaining);
        } else {
            while (byteBuffer.hasRemaining()) {
                charBuffer.append((char) (byteBuffer.get() & 255));
            }
        }
        ((Buffer) byteBuffer).limit(oldLimit);
        int lineLength = charBuffer.length;
        if (lineLength > 0) {
            // Strips one trailing LF and then one CR, so LF and CRLF endings both vanish. These
            // checks apply to the whole char buffer, including text it held before this call.
            if (charBuffer.buffer[lineLength - 1] == '\n') {
                lineLength--;
                charBuffer.setLength(lineLength);
            }
            if (lineLength > 0 && charBuffer.buffer[lineLength - 1] == '\r') {
                charBuffer.setLength(lineLength - 1);
            }
        }
        return true;
    }
}
