/*
 * Write counterpart to Source: a flushable, closeable target that exposes a Buffer2 and accepts
 * raw bytes, fixed-width numbers, whole sources and counted spans.
 */
package io.buffer;

import java.io.Flushable;

public interface Sink extends AutoCloseable, Flushable {
  long writeAll(Source source);

  Buffer2 buffer();

  void writeShort(short s);
  void writeFrom(BufferedSource bs, long byteCount);
  void writeByte(byte b);
  void writeBuffer(Buffer2 buffer, long byteCount);
  void write(byte[] source, int offset, int byteCount);
  void writeLong(long v);
}
