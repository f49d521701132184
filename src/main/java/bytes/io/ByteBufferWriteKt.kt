/*
 * Copies this buffer's bytes into the given ByteBuffer by delegating to writeTo.
 */
package bytes.io

import io.buffer.Buffer2
import io.buffer.writeTo
import java.nio.ByteBuffer

internal fun Buffer2.writeBufferTo(buffer: ByteBuffer) {
  writeTo(buffer)
}
