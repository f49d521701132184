/*
 * Runs everything readable from a BufferedSource through a Cipher and returns a new Buffer that
 * starts with whatever the header callback writes. Input is staged in one borrowed buffer and
 * cipher output in a buffer from bufferPool. Both buffers are returned in finally, the output one
 * only while it still belongs to the pool.
 */
package app.crypto.stream

import bytes.io.writeBufferTo
import io.buffer.Buffer
import io.buffer.BufferedSource
import io.buffer.Sink
import io.buffer.readInto
import io.bytes.writeBytes
import io.pool.ByteBufferPool
import io.pool.ObjectPool
import java.nio.ByteBuffer
import javax.crypto.Cipher

val bufferPool = ByteBufferPool(128, 65536)

fun BufferedSource.cipherStream(cipher: Cipher, header: (Sink) -> Unit): Buffer {
    val inBuffer = io.ktor.network.util.a_2.a.borrow()
    val pool: ObjectPool<ByteBuffer> = bufferPool
    var outBuffer = pool.borrow()
    // false once outBuffer was replaced by a buffer that does not belong to the pool
    var fromPool = true
    try {
        val sink = Buffer()
        inBuffer.clear()
        // Header bytes, such as an IV from IvHeaderWriter, land in the sink before any cipher
        // output.
        header(sink)
        while (true) {
            var count = 0
            if (inBuffer.hasRemaining()) {
                val before = inBuffer.remaining()
                this.readInto(inBuffer)
                count = before - inBuffer.remaining()
            }
            inBuffer.flip()
            // Keep updating while staged bytes remain or the source still has data; otherwise go
            // on to doFinal.
            if (!((!inBuffer.hasRemaining()) && (count == -1 || this.exhausted()))) {
                outBuffer.clear()
                // If update could emit more than the pooled buffer holds, swap in a heap buffer of
                // exactly getOutputSize; later chunks keep using it.
                if (cipher.getOutputSize(inBuffer.remaining()) > outBuffer.remaining()) {
                    if (fromPool) {
                        pool.recycle(outBuffer)
                    }
                    outBuffer = ByteBuffer.allocate(cipher.getOutputSize(inBuffer.remaining()))
                    fromPool = false
                }
                cipher.update(inBuffer, outBuffer)
                outBuffer.flip()
                sink.writeBufferTo(outBuffer)
                // compact keeps unread leftovers at the front for the next read.
                inBuffer.compact()
            } else {
                val rem = inBuffer.hasRemaining()
                val brem = outBuffer.hasRemaining()
                val outputSize = cipher.getOutputSize(0)
                if (outputSize != 0) {
                    if (outputSize > outBuffer.capacity())
                        sink.writeBytes(cipher.doFinal())
                    else {
                        outBuffer.clear()
                        cipher.doFinal(EMPTY_BUFFER, outBuffer)
                        outBuffer.flip()
                        if (outBuffer.hasRemaining())
                            sink.writeBufferTo(outBuffer)
                        else
                            sink.writeBytes(cipher.doFinal())
                    }
                }
                return sink
            }
        }
    } finally {
        io.ktor.network.util.a_2.a.recycle(inBuffer)
        if (fromPool) {
            pool.recycle(outBuffer)
        }
    }
}
