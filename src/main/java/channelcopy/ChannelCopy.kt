package channelcopy

import app.coroutine.DetachedScope
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.close
import io.ktor.utils.io.readAvailable
import io.ktor.utils.io.writeFully
import io.ktor.utils.io.writer
import pool.sharedByteArrayPool
import progress.TransferListener
import kotlin.coroutines.CoroutineContext

/**
 * Returns a channel that receives the bytes of the receiver, notifying [listener] after each
 * written chunk. The returned channel is closed with the receiver's close cause.
 */
fun ByteReadChannel.copyChannel(
    context: CoroutineContext,
    limit: Long?,
    listener: TransferListener,
): ByteReadChannel =
    DetachedScope.writer(context) {
        // The finally block returns the pooled buffer even on failure or cancellation.
        val buffer = sharedByteArrayPool.borrow()
        var copied = 0L
        try {
            while (!this@copyChannel.isClosedForRead) {
                val bytes = this@copyChannel.readAvailable(buffer, 0, buffer.size)
                // Zero-byte reads are skipped; the loop ends only once the source is closed for
                // read.
                if (bytes <= 0) {
                    continue
                }
                channel.writeFully(buffer, 0, bytes)
                copied += bytes
                listener.onProgress()
            }
            val error = this@copyChannel.closedCause
            // A source failure reaches the reader of the returned channel.
            channel.close(error)
            // An empty, successful source still notifies the listener once.
            if (error == null && 0L == copied) {
                listener.onProgress()
            }
        } finally {
            sharedByteArrayPool.recycle(buffer)
        }
    }.channel
