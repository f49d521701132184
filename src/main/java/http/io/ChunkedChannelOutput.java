/*
 * Encodes a body with HTTP chunked transfer coding. write copies caller data into the session
 * output buffer as size-prefixed chunks sized to the free space there, and flushes to the channel
 * once enough is buffered or the input could not all be taken. complete appends the zero-size
 * terminating chunk. One line buffer is reused for every size line and is cleared before each use.
 */
package http.io;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

import transport.TransportMetrics;
import util.CharLineBuffer;
import util.Checks;

public final class ChunkedChannelOutput extends AbstractChannelOutput {
    public final int minimumChunkSize;
    public final CharLineBuffer lineBuffer;

    public ChunkedChannelOutput(WritableByteChannel writableByteChannel, SessionOutputBuffer sessionOutputBuffer, TransportMetrics transportMetrics, int i) {
        super(writableByteChannel, sessionOutputBuffer, transportMetrics);
        // A negative minimum clamps to 0, which makes every pass of write attempt a flush.
        this.minimumChunkSize = Math.max(i, 0);
        this.lineBuffer = new CharLineBuffer(16);
    }

    @Override
    public void complete() {
        Checks.check("Encoding process already completed", !completed);
        CharLineBuffer crb = lineBuffer;
        crb.length = 0;
        // The terminator is a line holding 0 followed by an empty line, and writeLine ends each
        // with CRLF.
        crb.append("0");
        SessionOutputBuffer sessionOutputBuffer = outputBuffer;
        sessionOutputBuffer.writeLine(crb);
        crb.length = 0;
        sessionOutputBuffer.writeLine(crb);
        completed = true;
    }

    @Override
    public String toString() {
        return "[chunk-coded; completed: " + completed + "]";
    }

    @Override
    public int write(ByteBuffer byteBuffer) {
        if (byteBuffer == null) {
            return 0;
        }
        Checks.check("Encoding process already completed", !completed);
        int total = 0;
        while (byteBuffer.hasRemaining()) {
            int chunkSize = byteBuffer.remaining();
            SessionOutputBuffer outBuffer = outputBuffer;
            outBuffer.prepareWrite();
            int remaining = outBuffer.byteBuffer.remaining() - 12;
            if (remaining > 0) {
                int chunkLength = chunkSize;
                CharLineBuffer chunkLine = lineBuffer;
                if (remaining < chunkSize) {
                    chunkLine.length = 0;
                    chunkLine.append(Integer.toHexString(remaining));
                    outBuffer.writeLine(chunkLine);
                    int limit = byteBuffer.limit();
                    ((Buffer) byteBuffer).limit(byteBuffer.position() + remaining);
                    outBuffer.writeBuffer(byteBuffer);
                    ((Buffer) byteBuffer).limit(limit);
                    chunkSize = remaining;
                } else {
                    chunkLine.length = 0;
                    chunkLine.append(Integer.toHexString(chunkLength));
                    outBuffer.writeLine(chunkLine);
                    outBuffer.writeBuffer(byteBuffer);
                }
                // An empty line writes just CRLF, which closes the chunk data.
                chunkLine.length = 0;
                outBuffer.writeLine(chunkLine);
                total += chunkSize;
            }
            // Flushes when the buffer reaches the minimum chunk size or input is still left over.
            // A flush that moves nothing ends the loop, so a channel that accepts no bytes cannot
            // spin it, and the caller then sees a total smaller than its input.
            if (outBuffer.bufferedLength() >= minimumChunkSize || byteBuffer.hasRemaining()) {
                int flushed = 0;
                if (outBuffer.hasBufferedBytes()) {
                    flushed = outBuffer.writeTo(channel);
                    if (flushed > 0) {
                        metrics.addBytesTransferred(flushed);
                    }
                }
                if (flushed == 0) {
                    break;
                }
            }
        }
        // The total counts caller bytes consumed and excludes the framing bytes.
        return total;
    }
}
