package bytes.io

import io.buffer.Buffer2
import io.buffer.BufferedSource
import io.buffer.Sink

/**
 * Reads and discards up to [byteCount] bytes from the underlying stream, and returns the number of bytes actually
 * removed
 */
internal fun BufferedSource.discard(byteCount: Long): Long {
  request(byteCount)

  // request may load fewer than byteCount bytes near the end, so skip only what is buffered; e.g.
  // ask 100 with 40 buffered, skip 40.
  val actuallyRead = minOf(byteCount, remaining())
  buffer().skip(actuallyRead)

  return actuallyRead
}

/**
 * Bytes remaining to read in the current buffer
 */
internal fun BufferedSource.remaining(): Long {
  return buffer().size
}

/**
 * The peek source reads without consuming and is closed after function returns.
 */
internal inline fun <T> Sink.peekAndUse(function: (BufferedSource) -> T): T =
  buffer().peek().use(function)

internal val EmptyBuffer = Buffer2()
