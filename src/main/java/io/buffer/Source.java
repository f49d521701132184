/*
 * Closeable input whose read takes a Buffer2 and a byte count and returns a long.
 */
package io.buffer;

public interface Source extends AutoCloseable {
  long read(Buffer2 sink, long byteCount);
}
