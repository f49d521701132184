package bytes.io

import app.text.charset.decode
import app.text.charset.encode
import io.buffer.BufferedSource
import io.buffer.Sink
import io.buffer.readUtf8
import io.buffer.writeStringUtf8
import java.nio.charset.Charset

/**
 * Reads all remaining bytes from the source, decodes them as text using the specified [charset]
 * and returns the result
 */
internal fun BufferedSource.readString(charset: Charset): String {
  // UTF-8 takes the readUtf8 path; other charsets go through a decoder.
  if (charset == Charsets.UTF_8) {
    return readUtf8()
  }

  // A fresh decoder per call, since CharsetDecoder keeps state between calls.
  return charset.newDecoder().decode(this)
}

/**
 * Encoded string into bytes
 */
internal fun String.toBytes(charset: Charset): ByteArray {
  if (charset == Charsets.UTF_8) {
    return this.encodeToByteArray()
  }

  return charset.newEncoder().encode(this, 0, length)
}

/**
 * Encodes [text] into UTF-8 bytes and writes it to the buffer of this sink.
 *
 * [endIndex] end character index (exclusive) in the string. Equals to `length` by default.
 */
internal fun Sink.writeString(text: CharSequence, endIndex: Int = text.length) {
  // Always UTF-8, with no charset parameter; only characters before endIndex are written.
  writeStringUtf8(text.toString(), endIndex)
}
