/*
 * Lends the head segment's unread bytes to a block as a ByteBuffer, then skips as many bytes as
 * the block advanced its position.
 */
package bytes.io

import io.buffer.BufferedSource
import java.nio.ByteBuffer

internal inline fun BufferedSource.readBuffer(block: (ByteBuffer) -> Unit) {
  val buffer = this.buffer()
  if (buffer.exhausted()) throw IllegalArgumentException("Buffer is empty")
  val head = buffer.head!!

  val buf = head.data
  val start = head.pos
  val wrapper = ByteBuffer.wrap(buf, start, head.limit - start)

  block.invoke(wrapper)

  // Wrap sets the position to start, so a position of 10 from a start of 4 means 6 bytes were
  // consumed.
  val read = wrapper.position() - start
  when {
    read == 0 -> return
    read < 0 -> throw IllegalStateException("Returned negative read bytes count")
    read > head.size() -> error("Returned too many bytes")
  }

  buffer.skip(read.toLong())
}
